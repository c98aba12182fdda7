/*
 * Keeps the activity's secondary-screen presentation in step with connected displays. When a
 * display is added, it is looked up through the activity's display manager and passed to
 * showSecondaryDisplay. When the display under the current presentation is removed, the
 * presentation is dismissed and the field cleared. Display changes are ignored.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.app.Presentation;
import android.hardware.display.DisplayManager;
import android.view.Display;

import com.brarovik.opc.ui.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivityDisplayListener implements DisplayManager.DisplayListener {
    public final MainActivity activity;

    public MainActivityDisplayListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.hardware.display.DisplayManager.DisplayListener
    public final void onDisplayAdded(int i) {
        MainActivity mainActivity = this.activity;
        DisplayManager displayManager = mainActivity.displayManager;
        // Both the manager and the looked-up display must be non-null. getDisplay returns null for
        // an id that is already gone, and the check then throws.
        Intrinsics.checkNotNull(displayManager);
        Display display = displayManager.getDisplay(i);
        Intrinsics.checkNotNull(display);
        mainActivity.showSecondaryDisplay(display);
    }

    @Override // android.hardware.display.DisplayManager.DisplayListener
    public final void onDisplayChanged(int i) {
    }

    @Override // android.hardware.display.DisplayManager.DisplayListener
    public final void onDisplayRemoved(int i) {
        MainActivity mainActivity = this.activity;
        Presentation presentation = mainActivity.presentation;
        // Only a presentation on the removed display is dismissed. Example: with a presentation on
        // display 2, removing display 3 returns here, as does a presentation whose display is
        // null.
        if (presentation != null) {
            Display display = presentation.getDisplay();
            if (display == null || display.getDisplayId() != i) {
                return;
            }
        }
        // A null presentation also reaches this point, and then nothing happens.
        Dialog dialog = mainActivity.presentation;
        if (dialog != null) {
            dialog.dismiss();
            mainActivity.presentation = null;
        }
    }
}
