/*
 * One listener class serves both results of a remote Lottie load, with branch choosing how to read
 * them: at 0, result is a LottieComposition and target the view; at any other value, result is a
 * Throwable and target the URL string. The composition path only changes the view and reads
 * helper.released, while the failure path changes helper state.
 */
package app.ui2;

import android.animation.ValueAnimator;
import android.view.View;

import app.keepalive.AppLogger;

import kotlin.jvm.internal.Intrinsics;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

/**
 * 监听远程 Lottie 资源加载结果。
 *
 * 成功时在视图上设置动画并根据当前状态启动播放；失败时记录日志、清除已加载的 URL 标记并回退到内置动画。
 */
public final class LottieLoadListener implements LottieListener<Object> {

    /**
     * 回调内部持有的首页状态助手引用。
     */
    public final HomeFragmentStateHelper owner;

    /**
     * Lottie 视图或远程资源 URL。
     */
    public final Object target;

    /**
     * Must match the pair given to the constructor, since each path casts target and result to its
     * own types.
     */
    public final int branch;

    public LottieLoadListener(Object target, HomeFragmentStateHelper owner, int branch) {
        this.branch = branch;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        switch (branch) {
            case 0: {
                LottieComposition composition = (LottieComposition) result;
                LottieAnimationView lottie = (LottieAnimationView) target;
                HomeFragmentStateHelper helper = owner;
                Intrinsics.checkNotNullParameter(lottie, "$lottie");
                Intrinsics.checkNotNullParameter(helper, "this$0");
                // 加载成功后设置动画并按需播放。
                lottie.cancelAnimation();
                lottie.setComposition(composition);
                lottie.setRepeatCount(ValueAnimator.INFINITE);
                // 若 helper 已释放或视图不可见则不自动播放。
                if (!helper.released && lottie.getVisibility() == View.VISIBLE) {
                    lottie.playAnimation();
                }
                break;
            }
            default: {
                Throwable throwable = (Throwable) result;
                String url = (String) target;
                HomeFragmentStateHelper helper = owner;
                Intrinsics.checkNotNullParameter(url, "$url");
                Intrinsics.checkNotNullParameter(helper, "this$0");
                // 加载失败时撤销远程标记并回退到内置资源动画。
                AppLogger.errorLogWithThrowable("HomeFragmentStateHelper", "load remote lottie failed: " + url, throwable);
                // The URL is cleared before showBuiltinLottie is called, so the fallback runs with
                // no remote URL recorded.
                helper.loadedLottieUrl = null;
                helper.showBuiltinLottie();
                break;
            }
        }
    }
}
