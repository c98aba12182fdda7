/*
 * Shows a pre-payment information screen for a QR payment. onCreate reads amount, currency code
 * and transaction reference from the launching intent and copies them into a shared
 * PreQRInfoViewModel. It checks that the currency code is numeric, turns on view-model polling
 * only for numeric code 986 on the PAY_DATA_CLOUD scan channel, and starts an inactivity timer
 * coroutine that every touch restarts. LiveData observers tied to this activity react to
 * view-model state, and EventBus delivers cancellations. The back, cancel-event and failure paths
 * each post a QrPayFailedEvent, and failure also opens QRPayResultActivity.
 */
package com.brarovik.opc.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;

import androidx.lifecycle.ViewModelLazy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import androidx.core.view.WindowCompat;
import androidx.core.view.ViewCompat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;


import app.cashier.PreQRInfoViewModel;
import app.cashier.PreQrInactivityTimer;

import com.brarovik.opc.event.QrPayCancelledEvent;
import com.brarovik.opc.event.QrPayFailedEvent;
import com.brarovik.opc.transaction.bean.LiveEvent;
import com.brarovik.util.MMKVHelper;

import app.keepalive.AppLogger;

import app.core2.ManagedResource;
import app.core2.ToStringHelper;

import app.ui.PreQRInfoBinding;

import app.dialog.DocumentTypeDialog;

import app.ui.handlers.ActivityScopeInjector;
import app.ui.handlers.ActivityViewModelSource;
import app.ui.handlers.BaseFlowActivity;
import app.ui.handlers.ContextAvailableListener;
import app.ui.handlers.PreQRInfoClickHandler;
import app.ui.handlers.PreQRInfoObserver;

import kotlin.text.StringsKt;

import kotlinx.coroutines.Job;

import org.greenrobot.eventbus.ThreadMode;

public final class PreQRInfoActivity extends BaseFlowActivity {

    /**
     * Resolves PreQRInfoViewModel lazily on the first getValue call, using the three
     * ActivityViewModelSource objects as the providers ViewModelLazy asks for.
     */
    public final ViewModelLazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(PreQRInfoViewModel.class), new ActivityViewModelSource(this, 4), new ActivityViewModelSource(this, 3), new ActivityViewModelSource(this, 5));
    /**
     * Shown by showDisplayText. This class only reads it, so it stays empty unless something
     * outside this class assigns it.
     */
    public String displayText = "";
    public PreQRInfoBinding binding;
    /**
     * amount, currencyCode and transIndexCode are filled from intent extras in onCreate, with a
     * missing extra becoming "". They are reused later as result-page extras.
     */
    public String amount = "";
    public String currencyCode = "";
    /**
     * Wraps tvClock. It is created in onCreate and then started in onResume and stopped in
     * onPause, so both callbacks need onCreate to have run first.
     */
    public ManagedResource homeTimeHelper;
    public DocumentTypeDialog loadingDialog;
    public String transIndexCode = "";
    /**
     * Makes ensureInjected do its component lookup only once per instance.
     */
    public boolean injected = false;

    public PreQRInfoActivity() {
        super();
        this.addOnContextAvailableListener(new ContextAvailableListener(this, 5));
    }

    /**
     * ViewModelLazy caches the instance, so every call after the first returns the same view
     * model.
     */
    public final PreQRInfoViewModel getViewModel() {
        return (PreQRInfoViewModel) this.viewModel.getValue();
    }

    public final void showDisplayText() {
        PreQRInfoBinding preQRInfoBinding = this.binding;
        // The Kotlin helper throws UninitializedPropertyAccessException, so calling this before
        // onCreate inflates the layout fails instead of writing to a null view.
        if (preQRInfoBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            preQRInfoBinding = null;
        }
        preQRInfoBinding.tvDisplayText.setText(this.displayText);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch restarts the inactivity timer
        PreQRInfoViewModel viewModel = this.getViewModel();
        // The old job is cancelled before a new one is launched, so the previous countdown does
        // not keep running next to the fresh one.
        Job job = viewModel.timeoutJob;
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        viewModel.timeoutJob = null;
        // Launched in viewModelScope with default start, so the countdown begins at once and ends
        // when the view model is cleared.
        viewModel.timeoutJob = kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PreQrInactivityTimer(viewModel, null));
        // The touch is still passed on after the restart, so buttons and other views receive it as
        // usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.debugLogTagged("PreQRInfoActivity", "onCreate");
        
        // Must be assigned before showDisplayText or any other reader of this.binding runs.
        PreQRInfoBinding binding = PreQRInfoBinding.inflate(LayoutInflater.from(this));
        this.binding = binding;
        setContentView(binding.rootView);
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootView, (view, windowInsets) -> {
            // Left, top and right padding come from the system bars, and bottom from the IME.
            // The insets are returned unchanged.
            androidx.core.graphics.Insets bars = windowInsets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars());
            androidx.core.graphics.Insets ime = windowInsets.getInsets(androidx.core.view.WindowInsetsCompat.Type.ime());
            view.setPadding(bars.left, bars.top, bars.right, ime.bottom);
            return windowInsets;
        });
        // A missing extra becomes "", so the later toIntOrNull and string building never see null.
        String str = this.getIntent().getStringExtra("amount");
        this.amount = str != null ? str : "";
        String str2 = this.getIntent().getStringExtra("currencyCode");
        this.currencyCode = str2 != null ? str2 : "";
        String str3 = this.getIntent().getStringExtra("transIndexCode");
        this.transIndexCode = str3 != null ? str3 : "";

        // Set data in ViewModel
        PreQRInfoViewModel viewModel = this.getViewModel();
        viewModel.amount = amount;
        viewModel.currencyCode = currencyCode;
        viewModel.transIndexCode = transIndexCode;

        // 安全取货币数值码并加日志
        Integer currencyNumeric = StringsKt.toIntOrNull(currencyCode);
        // A non-numeric code such as "USD" or "" gives null here. The error goes to errorState,
        // and polling, isLoading and the timer are left untouched, so no countdown starts until
        // the first touch.
        if (currencyNumeric == null) {
            String errorMessage = "Invalid currency code: " + currencyCode;
            AppLogger.errorLogTagged(errorMessage, "PreQRInfoViewModel");
            LiveEvent<String> event = new LiveEvent<>(errorMessage);
            viewModel.errorState.setValue(event);
        } else {
            // Example: the extra "986" becomes 986 and is stored. The extra "840" is also stored,
            // but it skips the channel check below, so polling stays off.
            viewModel.currencyNumericCode = currencyNumeric;
            // Polling is only used for currency 986 on the PAY_DATA_CLOUD channel
            boolean isCloudChannel = false;
            if (currencyNumeric == 986) {
                // A missing or blank stored channel, even "  " after trimming, falls back to
                // PAY_DATA_CLOUD and so enables polling. A stored "PROMPT_PAY" disables it. The
                // comparison is case-sensitive.
                String qrCodeScanChannel = MMKVHelper.getInstance().getString("QrScanChannel");
                if (qrCodeScanChannel != null) {
                    qrCodeScanChannel = kotlin.text.StringsKt.trim(qrCodeScanChannel).toString();
                }
                else{
                    qrCodeScanChannel = null;
                }
                if(qrCodeScanChannel==null){
                    qrCodeScanChannel = "";
                }
                if (qrCodeScanChannel.length() == 0) {
                    qrCodeScanChannel = "PAY_DATA_CLOUD";
                }
                isCloudChannel = qrCodeScanChannel.equals("PAY_DATA_CLOUD");
            }
            viewModel.isPolling = isCloudChannel;
            // isLoading mirrors the polling flag. postValue delivers it on the main thread later
            // rather than right away.
            viewModel.isLoading.postValue(viewModel.isPolling);

            // This is the same cancel-then-launch restart that dispatchTouchEvent performs.
            Job job = viewModel.timeoutJob;
            if (job != null) {
                job.cancel((java.util.concurrent.CancellationException) null);
            }
            viewModel.timeoutJob = null;
            viewModel.timeoutJob = kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PreQrInactivityTimer(viewModel, null));
        }

        PreQRInfoBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding4 = null;
        }
        TextView tvClock = binding4.tvClock;
        Intrinsics.checkNotNullExpressionValue(tvClock, "tvClock");
        // Clock updates begin in onResume, which the lifecycle calls after onCreate.
        this.homeTimeHelper = new ManagedResource(tvClock);
        PreQRInfoActivity activity = this;
        binding4.btnCancel.setOnClickListener(new PreQRInfoClickHandler(activity, 0));
        // Called only after binding is set, because showDisplayText reads it.
        showDisplayText();
        binding4.btnRetry.setOnClickListener(new PreQRInfoClickHandler(activity, 1));
        binding4.tvSn.setText(MMKVHelper.getSN());

        // Observe ViewModel states
        PreQRInfoActivity lifecycleOwner = this;
        // An error set on errorState above, before these observers existed, is still delivered,
        // because LiveData hands its latest value to an observer once the owner becomes started.
        getViewModel().qrCodeState.observe(lifecycleOwner,new PreQRInfoObserver(lifecycleOwner,0));
        getViewModel().errorState.observe(lifecycleOwner,new PreQRInfoObserver(lifecycleOwner,1));
        getViewModel().successState.observe(lifecycleOwner,new PreQRInfoObserver(lifecycleOwner,2));
        getViewModel().isLoading.observe(lifecycleOwner,new PreQRInfoObserver(lifecycleOwner,3));
        getViewModel().resultState.observe(lifecycleOwner,new PreQRInfoObserver(lifecycleOwner,4));

        // Register EventBus to listen for QrPayCancelledEvent
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void ensureInjected() {
        if (!this.injected) {
            // After the flag is set, later calls return at once without looking up the component
            // again.
            this.injected = true;
            ActivityScopeInjector activityScopeInjector = (ActivityScopeInjector) this.generatedComponent();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs each time the window gains focus, and any exception is logged rather than
        // crashing the screen.
        if (hasFocus) {
            try {
                this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
                layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
                this.getWindow().setAttributes(layoutParams);
                // API 30 and above use WindowCompat. Older releases fall back to decor-view system
                // UI flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);
                } else {
                    this.getWindow().getDecorView().setSystemUiVisibility(1792);
                }
            } catch (Exception exception) {
                ToStringHelper.logErrorWithMessage(exception, new StringBuilder("Error setting up window for keyboard: "), "PreQRInfoActivity");
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        ManagedResource managedResource = this.homeTimeHelper;
        if (managedResource == null) {
            Intrinsics.throwUninitializedPropertyAccessException("homeTimeHelper");
            managedResource = null;
        }
        // Stops the clock updates while the screen is not visible. onResume schedules them again.
        managedResource.cancelUpdate();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ManagedResource managedResource = this.homeTimeHelper;
        if (managedResource == null) {
            Intrinsics.throwUninitializedPropertyAccessException("homeTimeHelper");
            managedResource = null;
        }
        managedResource.scheduleUpdate();
    }

    /**
     * Handle payment failure event - navigate to result page
     */
    public final void showPaymentFailure(String respCode, String respDesc) {
        // Logging comes before the finishing guard, so repeated failure calls still appear in the
        // log.
        AppLogger.debugLogTagged("PreQRInfoActivity", "Payment failed, respCode=" + respCode + ", respDesc=" + respDesc);
        
        // Once finish() has run, a second failure call neither posts another event nor opens a
        // second result page.
        if (isFinishing()) {
            return;
        }

        // Post QrPayFailedEvent
        QrPayFailedEvent event = new QrPayFailedEvent(respCode, respDesc);
        event.post();

        Intent intent = new Intent(this, QRPayResultActivity.class);
        intent.putExtra("isSuccess", false);
        intent.putExtra("amount", amount);
        intent.putExtra("currencyCode", currencyCode);
        // The blank-channel fallback matches onCreate. OX_PAY maps to "OXPAY QR", PROMPT_PAY maps
        // to "PromptPay QR", and anything else, including the PAY_DATA_CLOUD default, maps to
        // "Paydata Cloud QR".
        String qrCodeScanChannel = MMKVHelper.getInstance().getString("QrScanChannel");
        if (qrCodeScanChannel != null) {
            qrCodeScanChannel = kotlin.text.StringsKt.trim(qrCodeScanChannel).toString();
        }
        else{
            qrCodeScanChannel = null;
        }
        if(qrCodeScanChannel==null){
            qrCodeScanChannel = "";
        }
        if (qrCodeScanChannel.length() == 0) {
            qrCodeScanChannel = "PAY_DATA_CLOUD";
        }
        String paymentMethod = qrCodeScanChannel.equals("OX_PAY") 
            ? "OXPAY QR" 
            : (qrCodeScanChannel.equals("PROMPT_PAY") ? "PromptPay QR" : "Paydata Cloud QR");
        intent.putExtra("paymentMethod", paymentMethod);
        intent.putExtra("reference", transIndexCode);
        intent.putExtra("failReason", respDesc);
        // Passed as a long, so the result page must read it with a long getter.
        intent.putExtra("countdown", 15L);
        startActivity(intent);
        // Finishing removes this page, so going back from the result page does not return here.
        finish();
    }

    @Override
    public final void onBackPressed() {
        // Code "10" is posted before the default back handling closes the page. No result page is
        // opened on this path.
        QrPayFailedEvent event = new QrPayFailedEvent("10", "User Cancelled");
        event.post();
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Unregister EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering stops a destroyed activity from receiving further
            // QrPayCancelledEvents.
            EventBus.getDefault().unregister(this);
        }

        // Dismiss loading dialog
        if (this.loadingDialog != null) {
            // Dismissing here keeps the dialog from outliving its window, and the field is then
            // cleared.
            this.loadingDialog.dismiss();
        }
        this.loadingDialog = null;

        AppLogger.debugLogTagged("PreQRInfoActivity", "onDestroy");
    }

    /**
     * Receive QrPayCancelledEvent from vending machine - close current page
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onQrPayCancelled(QrPayCancelledEvent event) {
        // Throws if EventBus ever passes null.
        Intrinsics.checkNotNullParameter(event, "event");
        AppLogger.debugLogTagged("PreQRInfoActivity", "Received QrPayCancelledEvent, finishing activity");
        // Prevents a duplicate "15" event if a cancel arrives after the page is already closing.
        if (isFinishing()) {
            return;
        }
        // Post QrPayFailedEvent
        QrPayFailedEvent failedEvent = new QrPayFailedEvent("15", "Cancel by vending machine");
        failedEvent.post();
        // Close the page directly without navigating to result page
        this.finish();
    }
}
