/*
 * Handles back presses for one of three screens, chosen by kind when the callback is built. Each
 * branch casts target, cancels that screen's pending work through its coordinator or its own
 * fields, and then finishes the activity or stops the fragment's work.
 */
package app.fragment;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import app.agecheck.AgeCheckCoordinator;
import app.home.TechnicianModeFragment;
import app.staffed.TipSelectFragment;
import app.tip.TipCollectionCoordinator;

import com.brarovik.opc.R;
import com.brarovik.opc.ui.AgeCheckQrActivity;
import com.brarovik.opc.ui.TipHostActivity;

/**
 * kind picks the target type: 1 an AgeCheckQrActivity, 2 a TipHostActivity, and any other value
 * a TechnicianModeFragment. A mismatched target fails at the cast.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    /**
     * Starts enabled, so it receives back presses as soon as it is registered.
     */
    public BackPressCallback(int kind, Object target) {
        super(true);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 1:
                int i = AgeCheckQrActivity.INITIAL_STATE;
                AgeCheckQrActivity ageCheckQrActivity = (AgeCheckQrActivity) this.target;
                AgeCheckCoordinator ageCheckCoordinator = AgeCheckCoordinator.INSTANCE;
                // Cancels the check for this activity's session before finishing it; the session
                // id is read from the activity, so target must be the activity itself.
                AgeCheckCoordinator.cancelCheck(ageCheckQrActivity.sessionId);
                ageCheckQrActivity.finish();
                break;
            case 2:
                TipHostActivity tipHostActivity = (TipHostActivity) this.target;
                Fragment findFragmentById = tipHostActivity.getSupportFragmentManager().findFragmentById(R.id.tipHostContainer);
                if (findFragmentById instanceof TipSelectFragment) {
                    TipSelectFragment tipSelectFragment = (TipSelectFragment) findFragmentById;
                    // If the tip selection screen consumes the press by returning true, nothing
                    // else happens; otherwise, or when another fragment fills tipHostContainer,
                    // the tip collection is cancelled and the host finishes.
                    if (tipSelectFragment.handleBackPress()) {
                        break;
                    }
                }
                TipCollectionCoordinator tipCollectionCoordinator = TipCollectionCoordinator.INSTANCE;
                tipCollectionCoordinator.cancelCollection();
                tipHostActivity.finish();
                break;
            default:
                TechnicianModeFragment technicianModeFragment = (TechnicianModeFragment) this.target;
                int i2 = TechnicianModeFragment.INITIAL_STATE;
                // destroyed keeps the teardown from running twice, and disabling the fragment's
                // backPressCallback stops later presses from reaching this branch.
                if (!technicianModeFragment.destroyed) {
                    technicianModeFragment.destroyed = true;
                    technicianModeFragment.backPressCallback.setEnabled(false);
                    technicianModeFragment.dismissLoadingDialog();
                    technicianModeFragment.releaseResources();
                    break;
                }
                break;
        }
    }

    /**
     * Unlike the two-argument constructor, this one starts disabled, so it reacts only after being
     * enabled; kind 3 falls through to the default branch.
     */
    public BackPressCallback(TechnicianModeFragment technicianModeFragment) {
        super(false);
        this.kind = 3;
        this.target = technicianModeFragment;
    }
}
