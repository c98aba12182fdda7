/*
 * Shows a top-anchored input dialog that prefills initialText, passes the typed text to a
 * TextInputListener when icon_view is tapped, and closes on second_text or after idle time.
 * onCreate builds the view and starts a kind-1 CountDownHelper whose finish dismisses the dialog.
 * Every text edit cancels and restarts that timer, so the 60-second limit counts from the last
 * keystroke. onCreate must run before any click or edit, because each handler reads binding or
 * countDown and throws while they are null.
 */
package app.dialog;

import app.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.keepalive.MoneyUtils;
import app.ui.InputRowBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * 验证码输入对话框
 */
public final class CodeInputDialog extends Dialog implements android.view.View.OnClickListener, android.text.TextWatcher{
  /**
   * Optional; when null, tapping icon_view still stops the timer and dismisses without reporting
   * the text.
   */
  public TextInputListener listener;
  /**
   * Copied into the input field once in onCreate; setting it later does not change a dialog that
   * is already created.
   */
  public String initialText;

  public InputRowBinding binding;

  /**
   * Created in onCreate with a fixed 60000 ms duration and 1000 ms tick; its onFinish dismisses
   * this dialog.
   */
  public CountDownHelper countDown;

  public CodeInputDialog(Context context, int theme) {
    super(context, theme);
  }


  /**
   * Restarts rather than only cancels, so each edit grants a fresh full countdown; typing at
   * second 50 moves the auto-dismiss to 60 seconds after that edit.
   */
  @Override
  public final void afterTextChanged(Editable s) {
    // 停止计时器
    CountDownTimer timer = countDown;
    if (timer == null) {
      Intrinsics.throwUninitializedPropertyAccessException("countDown");
      throw null;
    }
    timer.cancel();

    // 重新开始计时
    CountDownTimer timer2 = countDown;
    if (timer2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("countDown");
      throw null;
    }
    timer2.start();
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void onClick(View v) {

    // 处理点击事件
    Intrinsics.checkNotNull(v);
    int viewId = v.getId();

    if (viewId == R.id.second_text) {
      CountDownTimer timer = countDown;
      // 检查 countDown 是否已初始化
      if (timer == null) {
        Intrinsics.throwUninitializedPropertyAccessException("countDown");
        throw null;
      }
      timer.cancel();
    } else if (viewId == R.id.icon_view) {
      CountDownTimer timer2 = countDown;
      // 检查 countDown 是否已初始化
      if (timer2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("countDown");
        throw null;
      }
      timer2.cancel();
      // 调用 TextInputListener 的 onInput() 方法，传入输入框的文本
      TextInputListener textInputListener = listener;
      // The text is read from the field at click time, so it includes any edits made after the
      // prefill.
      if (textInputListener != null) {
        InputRowBinding rowBinding = binding;
        if (rowBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        String obj = rowBinding.inputField.getText().toString();
        textInputListener.onInput(obj);
      }
    } else {
      // Other ids leave the dialog open and the timer running.
      return;
    }

    dismiss();
  }

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    InputRowBinding inflate = InputRowBinding.inflate(getLayoutInflater());
    binding = inflate;
    if (inflate == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    setContentView(inflate.rootView);

    InputRowBinding rowBinding = binding;
    if (rowBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }

    // Set before the TextWatcher is added, so prefilling does not reach afterTextChanged while
    // countDown is still null.
    rowBinding.inputField.setText(initialText);
    InputRowBinding rowBinding2 = binding;
    if (rowBinding2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // 设置点击监听器
    rowBinding2.iconView.setOnClickListener(this);

    rowBinding2 = binding;
    if (rowBinding2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // 设置点击监听器
    rowBinding2.labelText.setOnClickListener(this);

    rowBinding2 = binding;
    if (rowBinding2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // 设置文本改变监听器
    rowBinding2.inputField.addTextChangedListener(this);

    // 创建 CountDownHelper 对象，并启动定时器
    CountDownHelper helper = new CountDownHelper(this);
    // Assigned before start so the field is ready for the first edit or click.
    countDown = helper;
    helper.start();
  }



  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }


  @Override
  public final void show() {
    super.show();

    Window window = getWindow();
    if (window != null) {
      WindowManager.LayoutParams params = window.getAttributes();
      params.gravity = Gravity.TOP;
      // Full screen width minus an 8 dp margin on each side; if dpToPx(8) gives 24 px on a 1080 px
      // screen, the width is 1080 - 48 = 1032.
      params.width = MoneyUtils.getScreenWidth(this.getContext()) - (MoneyUtils.dpToPx(8, getContext()) * 2);
      params.height = MoneyUtils.dpToPx(219, getContext());
      // With TOP gravity, y places the window 54 dp below the top edge.
      params.y = MoneyUtils.dpToPx(54, getContext());
      window.setAttributes(params);
    }
  }
}
