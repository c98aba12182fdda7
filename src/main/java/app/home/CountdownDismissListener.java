/*
 * Restarts a fragment's countdown timer when a dialog shown over that fragment is dismissed, with
 * one class serving two fragment types. Mode 0 casts the target to ReceiptCountdownFragment and
 * any other mode casts it to OrderDetailFragment, so the mode must match the fragment passed in or
 * the cast throws ClassCastException.
 */
package app.home;

import android.content.DialogInterface;
import android.os.CountDownTimer;

import kotlin.jvm.internal.Intrinsics;

public final class CountdownDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final BaseFragment target;

    public CountdownDismissListener(BaseFragment baseFragment, int i) {
        this.mode = i;
        this.target = baseFragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        BaseFragment baseFragment = this.target;
        switch (this.mode) {
            case 0:
                int stability = ReceiptCountdownFragment.STABILITY;
                ReceiptCountdownFragment receiptFragment = (ReceiptCountdownFragment) baseFragment;
                Intrinsics.checkNotNullParameter(receiptFragment, "this$0");
                // The receipt screen cancels this timer before opening its dialog; since
                // CountDownTimer.start is final and always begins from the full length, every
                // dismissal, confirmed or cancelled, gives a fresh countdown rather than resuming
                // the old one.
                CountDownTimer countDownTimer = receiptFragment.timer;
                if (countDownTimer != null) {
                    countDownTimer.start();
                    break;
                } else {
                    // A null timer means the lateinit field was never assigned, and it is reported
                    // as an uninitialized property.
                    Intrinsics.throwUninitializedPropertyAccessException("mCountDownTimer");
                    throw null;
                }
            default:
                int stability2 = OrderDetailFragment.DEFAULT_TYPE;
                OrderDetailFragment orderFragment = (OrderDetailFragment) baseFragment;
                Intrinsics.checkNotNullParameter(orderFragment, "this$0");
                // Same rule as the receipt branch: start restarts the order screen's countdown
                // from its full length.
                CountDownTimer countDownTimer2 = orderFragment.countdownTimer;
                if (countDownTimer2 != null) {
                    countDownTimer2.start();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mCountDownTimer");
                    throw null;
                }
        }
    }
}
