/*
 * Drives every countdown in these screens through one CountDownTimer subclass, with kind choosing
 * what target is and how ticks and the finish are handled. Kind 0 drives a ResendCodeDialog, 1 a
 * CodeInputDialog, 2 a ReceiptCountdownFragment, 3 an OrderDetailFragment, and any other value a
 * StaffedPaymentSuccessFragment. Each constructor fixes the kind and duration except the
 * BaseFragment one. Its caller must pass a kind that matches the fragment's class, or the casts in
 * onTick and onFinish throw ClassCastException.
 */
package app.dialog;

import android.os.CountDownTimer;

import androidx.viewbinding.ViewBinding;
import app.home.BaseFragment;
import app.home.OrderDetailFragment;
import app.home.ReceiptCountdownFragment;
import app.staffed.StaffedPaymentSuccessFragment;
import app.ui.ButtonsBinding;
import app.ui.ListFooterBinding;
import app.ui.QrCodeShowBinding;
import kotlin.jvm.internal.Intrinsics;

// 倒计时
public final class CountDownHelper extends CountDownTimer {

  /**
   * Selects the branch in onTick and onFinish; all values above 3 take the default branch.
   */
  public final int kind;
  public final Object target;

  public CountDownHelper(ResendCodeDialog dialog, long millisInFuture, long interval) {
    super(millisInFuture, interval);
    this.kind = 0;
    this.target = dialog;
  }

  private final void ignoreTick(long millisUntilFinished) {}

  // 每个计时间隔回调，传入参数是剩余时间
  @Override
  public final void onTick(long millisUntilFinished) {
    Object targetRef = this.target;

    switch (this.kind) {
      // Kind 0 passes whole seconds; integer division drops the remainder, so 9500 ms left becomes
      // 9.
      case 0:
        // 将剩余时间转换为秒
        long seconds = millisUntilFinished / 1000;
        ((ResendCodeDialog) targetRef).updateCountdown(seconds);
        return;
      case 1:
        // Kind 1 ignores ticks; only its finish matters.
        return;
      case 2:
        ReceiptCountdownFragment receiptCountdownFragment = (ReceiptCountdownFragment) targetRef;
        // Text is updated only while the fragment reports countdownActive; the timer keeps running
        // either way.
        if (receiptCountdownFragment.countdownActive) {
          ViewBinding binding = receiptCountdownFragment.binding;
          // The fragment's binding must still exist, or checkNotNull throws.
          Intrinsics.checkNotNull(binding);

          QrCodeShowBinding receiptMode = (QrCodeShowBinding) binding;
          String string =
              receiptCountdownFragment.getString(2131755403, Long.valueOf(millisUntilFinished / 1000));
          receiptMode.countdownText.setText(string);
        }
        return;
      case 3:
        OrderDetailFragment orderDetailFragment = (OrderDetailFragment) targetRef;
        ViewBinding binding2 = orderDetailFragment.binding;
        Intrinsics.checkNotNull(binding2);

        ListFooterBinding listFooterBinding = (ListFooterBinding) binding2;
        String string2 =
            orderDetailFragment.getString(2131755403, Long.valueOf(millisUntilFinished / 1000));
        listFooterBinding.footerText.setText(string2);
        return;
      default:
        StaffedPaymentSuccessFragment staffedPaymentSuccessFragment =
            (StaffedPaymentSuccessFragment) targetRef;
        int i = StaffedPaymentSuccessFragment.DEFAULT_FLAG;
        ViewBinding binding3 = staffedPaymentSuccessFragment.binding;
        Intrinsics.checkNotNull(binding3);

        ButtonsBinding buttonsBinding = (ButtonsBinding) binding3;
        String string3 =
            staffedPaymentSuccessFragment.getString(2131755603, Long.valueOf(millisUntilFinished / 1000));
        buttonsBinding.countdownText.setText(string3);
        return;
    }
  }


  @Override
  public final void onFinish() {
    Object targetRef = this.target;
    switch (this.kind) {
      case 0:
        // 倒计时结束，按确认处理
        ((ResendCodeDialog) targetRef).complete(true);
        return;
      // Kind 1 closes the code input dialog when the idle time runs out.
      case 1:
        ((CodeInputDialog) targetRef).dismiss();
        return;
      case 2:
        int i = ReceiptCountdownFragment.STABILITY;
        ((ReceiptCountdownFragment) targetRef).onCountdownFinish();
        return;
      case 3:
        int i2 = OrderDetailFragment.DEFAULT_TYPE;
        ((OrderDetailFragment) targetRef).onCountdownFinish();
        return;
      // Kind 4 and any unknown kind tap actionButton programmatically, so expiry runs the same
      // path as a user press.
      default:
        int i3 = StaffedPaymentSuccessFragment.DEFAULT_FLAG;
        ViewBinding viewBinding = ((StaffedPaymentSuccessFragment) targetRef).binding;
        Intrinsics.checkNotNull(viewBinding);

        ((ButtonsBinding) viewBinding).actionButton.performClick();
        return;
    }
  }

  public CountDownHelper(CodeInputDialog dialog) {
    // Fixed 60 s duration with a 1 s tick.
    super(60000L, 1000L);
    this.kind = 1;
    this.target = dialog;
  }

  /**
   * kind is taken as given, and the tick is fixed at 1000 ms.
   */
  public CountDownHelper(BaseFragment fragment, long millisInFuture, int kind) {
    super(millisInFuture, 1000L);
    this.kind = kind;
    this.target = fragment;
  }

  public CountDownHelper(StaffedPaymentSuccessFragment fragment) {
    // Fixed 10 s duration with a 1 s tick.
    super(10000L, 1000L);
    this.kind = 4;
    this.target = fragment;
  }
}
