/*
 * Drives the MDB vending page between a processing view and a result view in response to EventBus
 * events, and returns to the default view by posting resetRunnable on a main-thread Handler after
 * a delay. Each event handler first removes any pending reset, so only the latest delay applies. A
 * pay result that arrives while the fragment is not resumed is held in showPayResult and
 * paySuccess, saved with instance state, and shown in onResume. The action button launches
 * ApplyResultJob in the lifecycle scope when the transaction manager's MDB processor is an
 * MdbTransProcessor.
 */
package app.home;

import com.brarovik.opc.R;
import androidx.core.content.ContextCompat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import com.bumptech.glide.Glide;
import com.brarovik.opc.event.MdbDispenseResultEvent;
import com.brarovik.opc.event.MdbPayResultEvent;
import com.brarovik.opc.event.MdbResetEvent;
import com.brarovik.opc.event.MdbVendCompleteEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import javax.inject.Inject;

import app.transaction.MdbTransProcessor;
import app.transaction.TransactionManager;
import app.ui.FragmentMdbBinding;

import dagger.hilt.android.AndroidEntryPoint;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * 人工模式时，Mdb 机的主页。
 */
@AndroidEntryPoint
public final class ManualMdbFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "ManualMdbFragment";
    /**
     * Delay before reset after a successful pay result or any dispense result: 5 * 60 * 1000 =
     * 300000 ms, five minutes.
     */
    private static final long disappear_processResult = 5 * 60 * 1000L;
    /**
     * Delay before reset after a failed pay result or a vend-complete event: 5000 ms.
     */
    private static final long disappear_payResult = 5000L;

    FragmentMdbBinding binding;
    private boolean showPayResult;
    private boolean paySuccess;
    @Inject
    public TransactionManager processorManager;

    final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Restores the default image, title, colour and subtitle and shows only the processing group.
     * It reads binding and requireContext(), and onDestroyView removes it from the handler.
     */
    final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            binding.loadingImage.setImageResource(R.drawable.checkout);
            binding.titleText.setText(R.string.mdb_page_1_default_title);
            binding.titleText.setTextColor(ContextCompat.getColor(requireContext(), R.color.M1));
            binding.subtitleText.setText(R.string.mdb_page_1_default_subtitle);

            binding.processingGroup.setVisibility(View.VISIBLE);
            binding.resultGroup.setVisibility(View.GONE);
            binding.hintGroup.setVisibility(View.GONE);
        }
    };

    public void showProcessing() {
        binding.processingGroup.setVisibility(View.VISIBLE);
        binding.resultGroup.setVisibility(View.GONE);
        binding.hintGroup.setVisibility(View.GONE);
    }

    /**
     * Shows only the result group and picks icon, title, colour and subtitle by outcome. Success
     * keeps the result up for five minutes and failure for five seconds, and any earlier pending
     * reset is replaced.
     */
    private void showResult(boolean success) {
        binding.processingGroup.setVisibility(View.GONE);
        binding.resultGroup.setVisibility(View.VISIBLE);
        binding.hintGroup.setVisibility(View.GONE);

        binding.resultIcon.setImageResource(success ? R.drawable.ic_vend_success : R.drawable.ic_vend_fail);
        binding.resultTitle.setText(success ? R.string.mdb_page_3_vend_success_title : R.string.mdb_page_3_vend_fail_title);
        binding.resultTitle.setTextColor(ContextCompat.getColor(requireContext(), success ? R.color.app_color_success : R.color.app_color_error));
        binding.resultSubtitle.setText(success ? R.string.mdb_page_3_vend_success_subtitle : R.string.mdb_page_3_vend_fail_subtitle);

        if (success) {
            handler.removeCallbacks(resetRunnable);
            handler.postDelayed(resetRunnable, disappear_processResult);
        } else {
            handler.removeCallbacks(resetRunnable);
            handler.postDelayed(resetRunnable, disappear_payResult);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_button) {
            // Only an MdbTransProcessor starts a job; any other value, including null, makes the
            // click do nothing.
            var processor = processorManager.mdbTransProcessor;
            if (processor instanceof MdbTransProcessor) {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, (launchScope, continuation) -> new ApplyResultJob(this, processor).run(continuation));
            }
        }
    }

    /** What Hilt's generated base would inject: the app's TransactionManager. */
    @Override
    public void onAttach(@NonNull android.content.Context context) {
        super.onAttach(context);
        // Resolved from the application context's entry point each time the fragment attaches,
        // which comes before onCreateView, so onClick has it.
        processorManager = dagger.hilt.EntryPoints.get(context.getApplicationContext(), com.brarovik.opc.common.AppEntryPoint.class).transProcessorManager();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Restores a pay result that was still pending when state was saved; on a fresh start both
        // flags stay false.
        if (savedInstanceState != null) {
            showPayResult = savedInstanceState.getBoolean("key_show_pay_result", false);
            paySuccess = savedInstanceState.getBoolean("key_pay_success", false);
        }
        binding = FragmentMdbBinding.inflate(getLayoutInflater());
        binding.actionButton.setOnClickListener(this);
        var context = requireContext();
        Glide.with(context).asGif().load(R.drawable.ic_loading_state_out_animation_1).into(binding.loadingImage);
        // Registration is per view and matches the unregister in onDestroyView; EventBus throws if
        // the same subscriber is registered twice.
        EventBus.getDefault().register(this);

        return binding.getRoot();
    }

    /**
     * 出货完成后延迟 5 秒执行重置。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMdbVendCompleteEvent(@NotNull MdbVendCompleteEvent event) {
        handler.removeCallbacks(resetRunnable);
        handler.postDelayed(resetRunnable, disappear_payResult);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMdbResetEvent(@NotNull MdbResetEvent event) {
        // A reset cancels the delayed reset and shows the processing group at once, leaving the
        // result texts unchanged.
        handler.removeCallbacks(resetRunnable);
        showProcessing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMdbPayResultEvent(@NotNull MdbPayResultEvent event) {
        Log.i(TAG, "onMdbPayResultEvent: ");

        handler.removeCallbacks(resetRunnable);

        // paySuccess is stored before the resumed check so a deferred display in onResume uses
        // this event's outcome; a second event while paused overwrites it.
        this.paySuccess = event.getPaySuccess();
        if (isResumed()) {
            Log.i(TAG, "show pay result ");
            showResult(paySuccess);
        } else {
            this.showPayResult = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMdbDispenseResultEvent(@NotNull MdbDispenseResultEvent event) {
        handler.removeCallbacks(resetRunnable);

        boolean success = event.getSuccess();
        binding.processingGroup.setVisibility(View.GONE);
        binding.resultGroup.setVisibility(View.VISIBLE);
        binding.hintGroup.setVisibility(View.GONE);

        binding.resultIcon.setImageResource(success ? R.drawable.ic_vend_success : R.drawable.ic_vend_fail);
        binding.resultTitle.setText(success ? 2131755194 : 2131755192);
        binding.resultTitle.setTextColor(ContextCompat.getColor(requireContext(), success ? R.color.app_color_success : R.color.app_color_error));
        binding.resultSubtitle.setText(success ? 2131755195 : 2131755193);

        handler.removeCallbacks(resetRunnable);
        // Unlike showResult, a dispense result waits five minutes before reset whether it
        // succeeded or failed.
        handler.postDelayed(resetRunnable, disappear_processResult);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (showPayResult) {
            Log.i(TAG, "delay show pay result: ");
            showResult(paySuccess);
            // Cleared after showing so a later resume does not show the same result again.
            showPayResult = false;
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Dropping the pending reset keeps resetRunnable from touching the binding after the view
        // is destroyed.
        handler.removeCallbacks(resetRunnable);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same keys onCreateView reads back.
        outState.putBoolean("key_show_pay_result", showPayResult);
        outState.putBoolean("key_pay_success", paySuccess);
    }
}
