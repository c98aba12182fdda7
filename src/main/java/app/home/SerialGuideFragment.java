/*
 * Shows a product-selection guide with a looping GIF, switches to a payment-success guide when a
 * SerialPaySuccessEvent arrives, and returns to the selection guide ten seconds later through
 * refreshRunnable on a main-thread Handler. EventBus registration is limited to the span from
 * onStart to onStop. A success event that arrives while the fragment is not resumed, or has no
 * binding or context, sets pendingRefresh, and onResume then shows the success guide once. binding
 * is nulled in onDestroyView, and both guide methods check it and the context before touching
 * views.
 */
package app.home;

import com.brarovik.opc.R;
import androidx.core.content.ContextCompat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.brarovik.opc.event.SerialPaySuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.keepalive.AppLogger;
import app.ui.IconTextBinding;

public final class SerialGuideFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IconTextBinding binding;
    private boolean pendingRefresh;

    /**
     * Runs from the handler after the success guide; the null checks cover a view destroyed in the
     * meantime, since onDestroyView does not remove this callback.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding == null) return;
            if (getContext() == null) return;
            showSelectProductGuide();
        }
    };

    void showSelectProductGuide() {
        if (binding == null) return;
        var context = getContext();
        if (context == null) return;

        binding.subtitleText.setText(R.string.st_standalone_pro_serial_guide_subtitle);
        binding.titleText.setText(R.string.st_standalone_pro_serial_guide_title);
        binding.subtitleText.setTextColor(ContextCompat.getColor(context, R.color.M3));
        binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.M0));

        // Glide is bound to this fragment, so the load follows the fragment's lifecycle.
        Glide.with(this).asGif().load(R.drawable.des_fill_the_glass_loop_animation_2_fill_the_glass_v2).into(binding.imageView);
        AppLogger.warnLogTagged("SerialGuideFragment", "showSelectProduct");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = IconTextBinding.bind(inflater.inflate(R.layout.group_icon_text, container, false));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showSelectProductGuide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.warnLogTagged("SerialGuideFragment", "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        // Clearing the flag drops a deferred success display when the view goes away, so a new
        // view starts on the selection guide.
        pendingRefresh = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        /// 仅在可见期间注册事件。
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before showing so that showSuccessGuide can set it again if binding
        // or context is missing.
        if (pendingRefresh) {
            pendingRefresh = false;
            showSuccessGuide();
        }
    }

    /**
     * 串口付款完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSerialPaySuccessEvent(@NonNull SerialPaySuccessEvent event) {
        /// 页面未 resume 或尚未就绪时先标记，待 resume 后再刷新。
        if (!isResumed() || binding == null || getContext() == null) {
            pendingRefresh = true;
            return;
        }
        showSuccessGuide();
    }

    private void showSuccessGuide() {
        var binding = this.binding;
        if (binding == null) {
            /// binding 已释放时仅标记待刷新。
            pendingRefresh = true;
            return;
        }
        var context = getContext();
        if (context == null) {
            /// context 为空时等待下一次可见再刷新。
            pendingRefresh = true;
            return;
        }

        Glide.with(this).asGif().load(R.drawable.ic_frame_2).into(binding.imageView);
        var accessTxt = binding.subtitleText;
        accessTxt.setText(R.string.st_standalone_pro_serial_guide_subtitle_success);
        // The title is emptied and the subtitle carries the success message; both take the success
        // colour.
        binding.titleText.setText("");
        var successColor = ContextCompat.getColor(context, R.color.app_color_success);
        accessTxt.setTextColor(successColor);
        binding.titleText.setTextColor(successColor);

        /// 10 秒后回到默认引导。
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 10_000L);
    }
}
