/*
 * Runnable that performs one MainActivity task per index. Index 0 refreshes the operating mode and
 * 1 stops kiosk mode. Index 2 starts or stops kiosk mode according to the stored workflow flag.
 * Any other index adds the watermark overlay to the content view.
 */
package app.ui.handlers;

import android.view.ViewGroup;

import app.widget.WatermarkView;
import com.brarovik.opc.ui.MainActivity;
import com.brarovik.util.KioskManager;
import com.brarovik.util.MMKVHelper;
import kotlin.jvm.internal.Intrinsics;

// Runs one of several MainActivity tasks, chosen by index.
public final class MainActivityTask implements Runnable {
    public final int index;
    public final MainActivity activity;

    public MainActivityTask(MainActivity mainActivity, int i) {
        this.index = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final MainActivity mainActivity = this.activity;
        switch (this.index) {
            case 0: {
                boolean firstResume = MainActivity.firstResume;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.refreshOperatingMode();
                break;
            }
            case 1: {
                boolean firstResume = MainActivity.firstResume;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                KioskManager.INSTANCE.stopKiosk(mainActivity);
                break;
            }
            case 2: {
                boolean firstResume = MainActivity.firstResume;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Kiosk state follows the stored flag in both directions, so running this after
                // the flag changes brings the mode in line.
                if (MMKVHelper.getInstance().shouldEnableKioskForOpcWorkflow()) {
                    KioskManager.INSTANCE.startKiosk(mainActivity);
                    break;
                } else {
                    KioskManager.INSTANCE.stopKiosk(mainActivity);
                    break;
                }
            }
            default: {
                boolean firstResume = MainActivity.firstResume;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // If the content container is absent, nothing is added and watermarkView stays
                // null, so a later run tries again.
                ViewGroup viewGroup = (ViewGroup) mainActivity.getWindow().getDecorView().findViewById(android.R.id.content);
                // Adds the full-screen watermark overlay only once
                if (viewGroup != null && mainActivity.watermarkView == null) {
                    WatermarkView watermarkView = new WatermarkView(mainActivity);
                    // -1 is MATCH_PARENT for both width and height, so the overlay covers the
                    // whole content area.
                    watermarkView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    // The offset is 50 dp converted to pixels; at a density of 2.0 that is 100 px.
                    watermarkView.setVerticalOffset(50 * watermarkView.getResources().getDisplayMetrics().density);
                    // The field is set before the view is added, so the null check above blocks a
                    // second overlay. updateWatermarkVisibility is called only after the view is
                    // attached.
                    mainActivity.watermarkView = watermarkView;
                    viewGroup.addView(mainActivity.watermarkView);
                    mainActivity.updateWatermarkVisibility();
                    break;
                }
                break;
            }
        }
    }
}
