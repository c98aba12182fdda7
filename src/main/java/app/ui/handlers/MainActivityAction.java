/*
 * Lets one class serve as several no-argument callbacks, each running a different MainActivity
 * operation chosen by index. Index 0 may move the task to the back depending on stored settings.
 * Index 1 returns a new display listener rather than Unit. Index 2 replaces the confirm dialog or
 * starts loading, and 4 dismisses loading. Index 3, and any index outside 0 to 4, starts loading.
 */
package app.ui.handlers;

import android.app.Activity;

import app.actions.IndexedAction;
import app.dialog.ResendCodeDialog;
import app.keepalive.AppLogger;
import com.brarovik.opc.ui.MainActivity;
import com.brarovik.util.MMKVHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

// Runs one of several MainActivity actions, chosen by index.
public final class MainActivityAction implements Function0 {
    public final int index;
    public final MainActivity activity;

    public MainActivityAction(MainActivity mainActivity, int i) {
        this.index = i;
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (this.index) {
            case 0: {
                boolean firstResume = MainActivity.firstResume;
                Activity activity = mainActivity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The task moves back unless OperatingMode (default 0) is 2 and the UI run mode is
                // not 2. Example: OperatingMode 2 with run mode 1 stays in front, while
                // OperatingMode 0 always moves back.
                if (MMKVHelper.getInstance().getInt("OperatingMode", 0) != 2 || MMKVHelper.getInstance().getUiRunMode() == 2) {
                    activity.moveTaskToBack(true);
                    AppLogger.debugLogTagged("MainActivity", "first move to back");
                }
                return unit;
            }
            case 1: {
                boolean firstResume = MainActivity.firstResume;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // This is the only case that returns an object instead of Unit, so callers of
                // index 1 must use the result as a listener.
                return new MainActivityDisplayListener(mainActivity);
            }
            case 2: {
                boolean firstResume = MainActivity.firstResume;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                ResendCodeDialog dialog = mainActivity.confirmDialog;
                // Any earlier dialog is closed and the field cleared first, so at most one confirm
                // dialog is tracked at a time.
                if (dialog != null) {
                    dialog.dismiss();
                }
                mainActivity.confirmDialog = null;
                // When confirmation is required, loading waits for the user: confirm runs index 3,
                // which starts loading, and cancel runs IndexedAction(7).
                if (mainActivity.confirmRequired) {
                    ResendCodeDialog resendCodeDialog = new ResendCodeDialog(mainActivity);
                    resendCodeDialog.onConfirm = new MainActivityAction(mainActivity, 3);
                    resendCodeDialog.onCancel = new IndexedAction(7);
                    resendCodeDialog.show();
                    // Stored so that the next index-2 call can dismiss it.
                    mainActivity.confirmDialog = resendCodeDialog;
                } else {
                    mainActivity.startLoading();
                }
                return unit;
            }
            case 3: {
                boolean firstResume = MainActivity.firstResume;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.startLoading();
                return unit;
            }
            case 4: {
                boolean firstResume = MainActivity.firstResume;
                mainActivity.dismissLoading();
                return unit;
            }
            default: {
                boolean firstResume = MainActivity.firstResume;
                mainActivity.startLoading();
                return unit;
            }
        }
    }
}
