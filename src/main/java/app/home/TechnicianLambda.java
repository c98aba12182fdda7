/*
 * Two callbacks for TechnicianModeFragment, chosen by kind. Kind 0 finishes a full-machine request
 * and shows a timed tip if the page is still active. Any other kind exits the page at most once.
 */
package app.home;

import app.keepalive.AppLogger;
import app.payment.response.ResponseUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TechnicianLambda implements Function0 {
    public final int kind;
    public final TechnicianModeFragment fragment;

    public TechnicianLambda(TechnicianModeFragment technicianModeFragment, int i) {
        this.kind = i;
        this.fragment = technicianModeFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                int i = TechnicianModeFragment.INITIAL_STATE;
                TechnicianModeFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The in-flight flag and the loading dialog are cleared before the page check, so
                // both happen whether or not the result is shown.
                fragment.requestInFlight.set(false);
                fragment.dismissLoadingDialog();
                // When the fragment is destroyed or detached, no dialog is shown and the result is
                // only logged.
                if (fragment.destroyed || !fragment.isAdded()) {
                    AppLogger.debugLogTagged("TechnicianModeFragment", "page exited, ignore Full Machine result");
                } else {
                    String string = fragment.getString(2131755793);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    ResponseUtils.showTipDialog(fragment, string, 2, 2000L);
                }
                return Unit.INSTANCE;
            }
            default: {
                int i = TechnicianModeFragment.INITIAL_STATE;
                TechnicianModeFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The destroyed flag makes exit idempotent: a second call finds it true and does
                // nothing, and kind 0 results arriving later are only logged.
                if (!fragment.destroyed) {
                    fragment.destroyed = true;
                    // Disabling the back-press callback lets later back presses reach the default
                    // handling.
                    fragment.backPressCallback.setEnabled(false);
                    fragment.dismissLoadingDialog();
                    fragment.exitPage();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
