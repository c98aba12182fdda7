package app.staffed;

import app.dialog.ConfirmListener;
import kotlin.jvm.functions.Function0;

/**
 * The answer to a ConfirmDialog2 (the print result of StaffedPaymentSuccessFragment, the settle and
 * print failures of BatchFragment): confirm runs onRetry, cancel runs onCancel; either may be null. The code built it as the R8 group
 * app.batch2.DialogCallback kind 13, a name the tree also gives to a Room DAO.
 */
public final class PrintConfirmListener implements ConfirmListener {
    public final Function0 onCancel;
    public final StaffedPaymentSuccessFragment fragment;
    public final Function0 onRetry;

    public PrintConfirmListener(Function0 onCancel, StaffedPaymentSuccessFragment fragment, Function0 onRetry) {
        this.onCancel = onCancel;
        this.fragment = fragment;
        this.onRetry = onRetry;
    }

    @Override
    public void onCancel() {
        if (this.onCancel != null) {
            this.onCancel.invoke();
        }
    }

    @Override
    public void onConfirm() {
        if (this.onRetry != null) {
            this.onRetry.invoke();
        }
    }
}
