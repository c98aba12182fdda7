/*
 * Shows a small centred, non-cancelable result card whose image and title depend on success.
 * onCreate picks the resources and posts a DispatchRunnable with code 24 and this dialog to the
 * image view, to run 3000 ms later. show then sizes the window to a 198 dp square.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.core.DispatchRunnable;
import app.keepalive.MoneyUtils;
import app.ui.ImageTitleBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * 结果对话框类
 */
public final class ResultDialog extends Dialog {
  public ImageTitleBinding binding;
  // 标记是否为成功结果
  public boolean success;

  public ResultDialog(Context context, int theme) {
    super(context, theme);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = ImageTitleBinding.inflate(getLayoutInflater());
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    setContentView(binding.rootView);

    ImageTitleBinding imageTitleBinding = binding;
    if (imageTitleBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // 根据 success 的值设置图片资源
    int imgResId;
    // success is read only here in onCreate, so it must be set before the first show; changing it
    // later leaves the shown image and title as they are.
    if (success) {
      imgResId = 2131165592;
    } else {
      imgResId = 2131165584;
    }
    imageTitleBinding.image.setImageResource(imgResId);

    ImageTitleBinding imageTitleBinding2 = binding;
    if (imageTitleBinding2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // 根据 success 的值设置标题文本
    int titleResId;
    if (success) {
      titleResId = 2131755410;
    } else {
      titleResId = 2131755409;
    }
    imageTitleBinding2.title.setText(titleResId);

    // 3 秒后执行延迟任务
    ImageTitleBinding imageTitleBinding3 = binding;
    if (imageTitleBinding3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // Posted on the image view, so the 3000 ms delay runs on that view's message queue.
    DispatchRunnable dispatchRunnable = new DispatchRunnable(24, this);
    imageTitleBinding3.image.postDelayed(dispatchRunnable, 3000L);

    // Neither back presses nor outside taps close it.
    setCanceledOnTouchOutside(false);
    setCancelable(false);
  }


  @Override
  public final void show() {
    super.show();

    Window window = getWindow();
    if (window != null) {
      WindowManager.LayoutParams params = window.getAttributes();
      params.gravity = Gravity.CENTER;
      params.width = MoneyUtils.dpToPx(198, getContext());
      params.height = MoneyUtils.dpToPx(198, getContext());
      // Applies a -54 dp vertical offset to the centred position.
      params.y = MoneyUtils.dpToPx(-54, getContext());
      window.setAttributes(params);
    }
  }
}
