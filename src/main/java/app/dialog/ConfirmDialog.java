/*
 * Presents a centred, non-cancelable confirm dialog whose title, message and two button labels
 * come from fixed resource ids. The first button launches a ConfirmDialogLoader coroutine in the
 * lifecycle scope of the BatchFragment held by host, then dismisses. The second button only
 * dismisses. host must be assigned before the first button is tapped, or the load is skipped, and
 * its value must be a BatchFragment.
 */
package app.dialog;

import app.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.LifecycleOwnerKt;

import app.core2.ObjectHolder;
import app.keepalive.MoneyUtils;
import app.staffed.BatchFragment;
import app.staffed.ConfirmDialogLoader;
import app.ui.StatsRowBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * 确认对话框类，继承自 Dialog，实现 View.OnClickListener 接口
 */
public final class ConfirmDialog extends Dialog implements android.view.View.OnClickListener {
  public StatsRowBinding binding;
  /**
   * String resource shown in thirdText.
   */
  public final int messageRes;
  // 标题资源
  public final int titleRes;

  // 确认按钮资源
  public final Integer positiveRes;
  // 取消按钮资源
  public final Integer negativeRes;

  /**
   * Optional link to the owning fragment; it is read only when the first button is clicked.
   */
  public ObjectHolder host;

  /**
   * All four text resources are fixed here, so every instance shows the same wording.
   */
  public ConfirmDialog(Context context) {
    // 调用父类构造方法，使用指定样式
    super(context, 2131820976);
    this.titleRes = 2131755500;
    this.messageRes = 2131755510;
    this.positiveRes = 2131755701;
    this.negativeRes = 2131755702;
  }

  /**
   * A null view yields a null id, which matches neither button, so the dialog stays open.
   */
  @Override
  public final void onClick(View v) {
    // 处理点击事件
    Integer viewId = v != null ? v.getId() : null;

    // 确定按钮点击
    if (viewId == null || viewId != R.id.second_text) {
      // first_text starts the load when a host exists, then dismisses in either case.
      if (viewId != null && viewId == R.id.first_text) {
        ObjectHolder holder = host;
        if (holder != null) {
          int i = BatchFragment.zeroValue;
          // host.value must be a BatchFragment, or this cast throws.
          BatchFragment batchFragment = (BatchFragment) holder.value;
          // 在协程中执行确认后的加载
          kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(batchFragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ConfirmDialogLoader(batchFragment, null));
        }
        // Dismissed right after launching; the coroutine runs in the fragment's lifecycle scope,
        // not in this dialog.
        dismiss();
      }
    } else {
      // 取消按钮点击
      dismiss();
    }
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
    // 设置标题
    statsRowBinding.fourthText.setText(titleRes);

    StatsRowBinding statsRowBinding2 = binding;
    if (statsRowBinding2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // 设置内容
    statsRowBinding2.thirdText.setText(messageRes);

    // The null checks let a null label keep the text already in the layout.
    Number number = positiveRes;
    if (number != null) {
      int intValue = number.intValue();

      StatsRowBinding statsRowBinding3 = binding;
      if (statsRowBinding3 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      // 设置确定按钮文本
      statsRowBinding3.firstText.setText(intValue);
    }

    Number number2 = negativeRes;
    if (number2 != null) {
      // 返回指定整数值
      int intValue2 = number2.intValue();

      StatsRowBinding statsRowBinding4 = binding;
      if (statsRowBinding4 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      // 设置取消按钮文本
      statsRowBinding4.secondText.setText(intValue2);
    }

    StatsRowBinding statsRowBinding5 = binding;
    if (statsRowBinding5 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // 确定按钮点击监听
    statsRowBinding5.firstText.setOnClickListener(this);

    StatsRowBinding statsRowBinding6 = binding;
    if (statsRowBinding6 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // 取消按钮点击监听
    statsRowBinding6.secondText.setOnClickListener(this);

    // Back presses and outside taps are blocked, so only the two buttons close the dialog.
    setCancelable(false);
    setCanceledOnTouchOutside(false);
  }

  @Override
  public final void show() {
    super.show();
    // 获取窗口
    Window window = getWindow();
    // Layout is applied after super.show, when the window exists and onCreate has already run.
    if (window != null) {
      // 获取窗口布局参数
      WindowManager.LayoutParams attributes = window.getAttributes();
      // 设置布局参数的重力属性为中心
      attributes.gravity = 17;
      Context context = getContext();
      // 获取屏幕宽度
      int screenWidth = MoneyUtils.getScreenWidth(context);
      Context context2 = getContext();
      // 设置布局参数的宽度，根据屏幕宽度和指定边距计算
      attributes.width = screenWidth - (MoneyUtils.dpToPx(28, context2) * 2);
      Context context3 = getContext();
      // 设置布局参数的高度，根据指定像素值计算
      attributes.height = MoneyUtils.dpToPx(175, context3);
      // 设置窗口的布局参数
      window.setAttributes(attributes);
    }
  }
}
