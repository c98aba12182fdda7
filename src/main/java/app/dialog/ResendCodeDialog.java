/*
 * Shows a centred, non-cancelable prompt whose cancel button also shows a seconds countdown, and
 * which confirms by itself when the countdown ends. Each show starts a fresh kind-0
 * CountDownHelper that calls updateCountdown on every tick and complete(true) on finish. The
 * buttons call complete(false) or complete(true). complete and dismiss both cancel and drop the
 * timer, so no tick reaches the view after the dialog closes.
 */
package app.dialog;

import app.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.keepalive.MoneyUtils;
import app.ui.StatsRowBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * 重新获取验证码对话框类，继承自 Dialog，实现 View.OnClickListener 接口
 */
public final class ResendCodeDialog extends Dialog implements View.OnClickListener {

  public StatsRowBinding binding;

  // 回调函数
  public kotlin.jvm.functions.Function0 onConfirm;
  /**
   * onConfirm runs through complete(true), from the first button or the countdown ending; onCancel
   * runs through complete(false), from the second button; a null callback is skipped.
   */
  public kotlin.jvm.functions.Function0 onCancel;

  // 倒计时总时间，单位为毫秒
  public final long totalMillis;
  // 每次倒计时的间隔，单位为毫秒
  public final long tickMillis;
  // 倒计时
  public CountDownHelper timer;

  public ResendCodeDialog(Context context) {
    // 调用父类构造方法，使用指定样式
    super(context, 2131820976);
    Intrinsics.checkNotNullParameter(context, "context");
    // 10 s in total; onCreate also seeds the label with 10000 / 1000 = 10 before the first tick.
    this.totalMillis = 10000L; // 将totalMillis设置为10秒
    this.tickMillis = 1000L;
  }

  // 结束处理方法，传入参数为是否确认
  public final void complete(boolean result) {
    // 取消倒计时定时器
    CountDownTimer countDownTimer = timer;
    // Stopped first, so a pending tick or finish cannot call back into the dialog during or after
    // the callback.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    timer = null;

    // 调用回调函数
    if (result) {
      // 确认，调用onConfirm回调函数
      kotlin.jvm.functions.Function0 function0 = onConfirm;
      if (function0 != null) {
        function0.invoke();
      }
    } else {
      // 取消，调用onCancel回调函数
      kotlin.jvm.functions.Function0 function02 = onCancel;
      if (function02 != null) {
        function02.invoke();
      }
    }

    // 取消显示对话框
    if (isShowing()) {
      // The isShowing check avoids dismissing a dialog that was never shown or is already gone.
      dismiss();
    }
  }

  // 倒计时
  public final void updateCountdown(long seconds) {
    // binding is created in onCreate, which super.show runs before the timer starts, so ticks find
    // it set.
    StatsRowBinding statsRowBinding = binding;
    if (statsRowBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // 获取格式化后的倒计时文本
    String string = getContext().getString(2131755136, Long.valueOf(seconds));
    // 将倒计时文本设置给取消按钮
    statsRowBinding.secondText.setText(string);
  }

  /**
   * Overridden so closing by any route also stops the countdown; otherwise the timer would later
   * reach complete(true) and fire onConfirm after the dialog had closed.
   */
  @Override
  public final void dismiss() {
    CountDownTimer countDownTimer = timer;
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    timer = null;
    super.dismiss();
  }

  @Override
  public final void onClick(View v) {
    // 处理点击事件
    Integer valueOf = v != null ? Integer.valueOf(v.getId()) : null;

    // z stays false for second_text, meaning cancel, and becomes true for first_text, meaning
    // confirm; any other id returns without completing.
    boolean z = false;
    // 确定按钮
    if (valueOf == null || valueOf.intValue() != R.id.second_text) {
      if (valueOf == null || valueOf.intValue() != R.id.first_text) {
        return;
      }
      z = true;
    }
    complete(z);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    StatsRowBinding inflate = StatsRowBinding.inflate(getLayoutInflater());
    binding = inflate;
    if (inflate == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    setContentView(inflate.rootView);
    StatsRowBinding statsRowBinding = binding;
    if (statsRowBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // 设置标题可见性为不可见
    View textView = statsRowBinding.fourthText;
    Intrinsics.checkNotNullExpressionValue(textView, "tvTitle");
    // GONE rather than INVISIBLE, so the hidden title takes up no space.
    textView.setVisibility(View.GONE);

    StatsRowBinding statsRowBinding2 = binding;
    if (statsRowBinding2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // 设置消息文本
    statsRowBinding2.thirdText.setText(2131755137);

    StatsRowBinding statsRowBinding3 = binding;
    if (statsRowBinding3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // 设置确定按钮文本
    statsRowBinding3.firstText.setText(2131755075);

    StatsRowBinding statsRowBinding4 = binding;
    if (statsRowBinding4 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // 设置取消按钮点击监听器
    statsRowBinding4.secondText.setOnClickListener(this);

    StatsRowBinding statsRowBinding5 = binding;
    if (statsRowBinding5 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // 设置确定按钮点击监听器
    statsRowBinding5.firstText.setOnClickListener(this);

    // 更新倒计时
    updateCountdown(totalMillis / 1000);

    // Back presses and outside taps are blocked, so the dialog ends only through the buttons or
    // the countdown.
    setCancelable(false);
    setCanceledOnTouchOutside(false);
  }


  @Override
  public final void show() {
    super.show();

    Window window = getWindow();
    if (window != null) {
      WindowManager.LayoutParams layoutParams = window.getAttributes();
      layoutParams.gravity = 17;
      Context context = getContext();
      layoutParams.width = MoneyUtils.getScreenWidth(context) - (MoneyUtils.dpToPx(28, context) * 2);
      Context context2 = getContext();
      layoutParams.height = MoneyUtils.dpToPx(175, context2);
      window.setAttributes(layoutParams);
    }

    // Any timer left from an earlier show is cancelled first, so showing again never runs two
    // countdowns at once.
    CountDownTimer countDownTimer = timer;
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    timer = null;

    // Started after super.show has run onCreate, so binding exists for the first tick.
    CountDownHelper countDownHelper = new CountDownHelper(this, totalMillis, tickMillis);
    countDownHelper.start();
    timer = countDownHelper;
  }
}
