/*
 * Collects a signature and ties its background work to the activity lifecycle: onCreate wires the
 * buttons, the signature view and an observer on SignatureViewModel.signatureState, onResume
 * launches a SignatureTimeoutTask stored in the view model's signJob, and onPause cancels it. If
 * the activity finishes while signatureState is still null, onDestroy launches
 * SignatureSubmitEmptyJob. EventBus registration runs from onCreate to onDestroy, and the kiosk
 * status-bar lock from onResume to onDestroy. pageEntryReported is kept across recreation, so the
 * page-entered event is posted only once.
 */
package com.brarovik.opc.ui;

import app.core.DispatchRunnable;

import androidx.lifecycle.ViewModelLazy;

import app.ui.ScrollSignatureBinding;

import app.transaction.DeferredAction;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.brarovik.opc.R;
import com.brarovik.opc.event.DebugModeChangedEvent;
import com.brarovik.opc.event.PayPageEnteredEvent;
import com.brarovik.util.DeviceStatusBarHelper;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.WPProperties;

import app.ui.handlers.ActivityViewModelSource;
import app.ui.handlers.ContextAvailableListener;
import app.ui.handlers.BaseActivity;
import handlers.ObserverAdapter;
import app.ui.handlers.SignatureCallback;
import app.ui.handlers.SignatureClickListener;

import app.keepalive.AppLogger;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import kotlinx.coroutines.Dispatchers;

import app.cashier.SignatureViewModel;
import app.cashier.SignatureSubmitEmptyJob;
import app.cashier.SignatureTimeoutTask;

import kotlinx.coroutines.CoroutineDispatcher;


import app.widget.WatermarkView;

/**
 * 电子签名采集页面 Activity。
 */
public final class SignatureActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    public ScrollSignatureBinding binding;
    public boolean injected;

    public boolean pendingFlag;
    // 页面进入事件是否已上报
    public boolean pageEntryReported;
    /**
     * Resolves SignatureViewModel only on the first getValue() call, using the store, factory and
     * creation-extras producers in ViewModelLazy's parameter order. Every lifecycle method reaches
     * that same instance through getViewModel().
     */
    public final ViewModelLazy viewModelLazy;
    /**
     * Never assigned in this class; while it stays null, updateWatermarkVisibility does nothing.
     */
    public WatermarkView watermarkView;

    public SignatureActivity() {
        injected = false;
        addOnContextAvailableListener(new ContextAvailableListener(this, 10));
        ActivityViewModelSource factorySource = new ActivityViewModelSource(this, 12);
        viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SignatureViewModel.class),
                new ActivityViewModelSource(this, 13),
                factorySource,
                new ActivityViewModelSource(this, 14));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.debugLogTagged("SignatureActivity", "onCreate");
        binding = ScrollSignatureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // 投递到根视图（DecorView）的消息队列，待其就绪后执行
        getWindow().getDecorView().post(new DispatchRunnable(18,this));


        // EventBus throws when the same subscriber registers twice, hence the check; onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The pattern gives an abbreviated month name, an unpadded day and a four-digit year in
        // the device locale, after a fixed English prefix.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
        binding.tvDate.setText("Date: " + dateFormat.format(System.currentTimeMillis()));
        String string = getString(R.string.sign_here);
        // 签名区域的占位提示文字
        binding.signatureView.setPlaceholderText(string);

        binding.btnConfirm.setOnClickListener(new SignatureClickListener(this, 1));
        binding.btnClear.setOnClickListener(new SignatureClickListener(this, 0));
        binding.signatureView.setOnTouchListener(new DeferredAction(3, this));
        binding.signatureView.setOnSignatureChangedListener(new SignatureCallback(this, 0));
        // Nothing in this class enables Confirm directly.
        binding.btnConfirm.setEnabled(false);
//监听数据的变化
        getViewModel().signatureState.observe(this, new ObserverAdapter(1, new SignatureCallback(this, 1)));

        // GONE, unlike INVISIBLE, also frees the layout space of the title, subtitle and footer on
        // this model.
        if (WPProperties.getWpModel() == WPProperties.WP_MODEL.Q3MINI) {
            binding.tvPageTitle.setVisibility(View.GONE);
            binding.tvSignatureSubtitle.setVisibility(View.GONE);
            binding.llySignatureFooter.setVisibility(View.GONE);
        }

        // 恢复或初始化页面进入状态
        pageEntryReported = savedInstanceState != null && savedInstanceState.getBoolean(KEY_PAGE_ENTERED_REPORTED, false);
    }

    /**
     * The empty submission and the status-bar unlock both need isFinishing(), so a destroy caused
     * by a configuration change leaves the pending state and the lock to the recreated instance.
     */
    @Override
    public final void onDestroy() {
        // 移除签名区域的触摸监听
        if (binding != null) {
            // Casting null to Function0 selects which setOnTouchListener overload receives it.
            binding.signatureView.setOnTouchListener((kotlin.jvm.functions.Function0) null);
        }
        SignatureViewModel viewModel = getViewModel();
        // 尚无结果时，在主线程调度器上启动 SignatureSubmitEmptyJob
        if (isFinishing() && viewModel.signatureState.getValue() == null) {
            CoroutineScope viewModelScope = androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel);
            kotlinx.coroutines.BuildersKt.launch(viewModelScope, Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new SignatureSubmitEmptyJob(2, null));
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Undoes the lock set in onResume only when the screen is leaving for good, and only while
        // the kiosk setting is on.
        if (isFinishing() && MMKVHelper.getInstance().shouldEnableKioskForOpcWorkflow()) {
            DeviceStatusBarHelper.INSTANCE.setStatusBarLocked(false);
        }
        super.onDestroy();
    }

    /**
     * Cancelling here stops the timeout task whenever the screen leaves the foreground; onResume
     * then starts a new task instead of continuing the old one.
     */
    @Override
    public final void onPause() {
        super.onPause();
        SignatureViewModel viewModel = getViewModel();
//取消已有的任务
        Job job = viewModel.signJob;
        if (job != null) {
            job.cancel(null);
        }
 //释放引用
        viewModel.signJob = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        SignatureViewModel viewModel = getViewModel();

        Job existing = viewModel.signJob;
        if (existing != null) existing.cancel(null);

        viewModel.signJob = null;
        CoroutineScope scope = androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel);
        // Runs in viewModelScope with an empty extra context, so it uses that scope's dispatcher
        // and is cancelled at the latest when the view model is cleared.
        viewModel.signJob = kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, cont) -> new SignatureTimeoutTask(viewModel).run(cont));

        // 仅在启用 kiosk 模式时锁定设备状态栏
        if (MMKVHelper.getInstance().shouldEnableKioskForOpcWorkflow()) {
            DeviceStatusBarHelper.INSTANCE.setStatusBarLocked(true);
        }
    }

    public final SignatureViewModel getViewModel() {
        return (SignatureViewModel) viewModelLazy.getValue();
    }

    /**
     * 更新水印可见性：根据debug模式决定显示或隐藏。
     */
    public final void updateWatermarkVisibility() {
        View view = watermarkView;
        if (view != null) {
            boolean isDebugMode = MMKVHelper.getInstance().isDebugMode();
            view.setVisibility(isDebugMode ? View.VISIBLE : View.GONE);
            AppLogger.debugLogTagged("SignatureActivity",
                "Watermark visibility updated: " + (isDebugMode ? "VISIBLE" : "GONE"));
        }
    }

    //空方法，阻止用户按返回键退出
    @Override
    public final void onBackPressed() {

    }

    /**
     * Delivered on the main thread, so the view can be changed directly; events arrive only
     * between registration in onCreate and unregistration in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onDebugModeChanged(DebugModeChangedEvent event) {
        updateWatermarkVisibility();
    }

    private static final String KEY_PAGE_ENTERED_REPORTED = "key_page_entered_reported";

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_PAGE_ENTERED_REPORTED, pageEntryReported);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returns after dialogs or after coming back from the background, so the flag limits
        // the PayPageEnteredEvent to the first time focus is gained.
        if (hasFocus && !pageEntryReported) {
            pageEntryReported = true;
            new PayPageEnteredEvent(2920, "SignaturePage").post();
        }
    }
}
