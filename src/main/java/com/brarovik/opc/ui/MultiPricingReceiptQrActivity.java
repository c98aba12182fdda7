/*
 * Shows the formatted transaction amount and a receipt QR bitmap loaded by a lifecycle-scoped
 * coroutine, with a loading dialog up until dismissLoadingDialog runs. A static weak reference
 * points at the newest instance, and each new instance finishes the previous one, so only one
 * stays open. A 30-second timeout counted from startTime runs on a main-thread handler. The
 * timeout is cancelled on pause, back press and destroy, and onResume posts it again for whatever
 * time remains once startTime is set. Helpers are filled in once by inject from the app component.
 */
package com.brarovik.opc.ui;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.ui.handlers.QrBitmapLoadCoroutineKt;

import app.core.DispatchRunnable;

import app.ui.MultiPricingReceiptQrBinding;

import app.payment5.PaymentResponseHelper;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;

import androidx.lifecycle.LifecycleOwnerKt;

import app.ui.handlers.ContextAvailableListener;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.LoadingDialog;
import app.keepalive.MoneyUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;


import opc.OpcUploadHelper;

import app.core4.AppComponentImpl;
import app.core4.ViewModelComponentImpl;
import app.ui.handlers.ServiceInjector;

/**
 * Shows a receipt QR code together with the transaction amount.
 * Once the timeout has been started, the screen closes itself after 30 seconds.
 */
public final class MultiPricingReceiptQrActivity extends BaseActivity {

    public OpcUploadHelper flagStore;
    public PaymentResponseHelper responseHelper;

    public MultiPricingReceiptQrBinding binding;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long startTime;
    public final DispatchRunnable timeoutRunnable = new DispatchRunnable(16, this);
    public LoadingDialog loadingDialog;
    public boolean injected = false;
    /**
     * The reference is weak so that a finished screen can still be garbage collected.
     */
    public static WeakReference<MultiPricingReceiptQrActivity> currentActivity;

    public MultiPricingReceiptQrActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 3));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = MultiPricingReceiptQrBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // Close previous instance if still running
        Reference ref = currentActivity;
        MultiPricingReceiptQrActivity previous = ref != null ? (MultiPricingReceiptQrActivity) ref.get() : null;
        // The new instance itself, and any instance already finishing, are left alone.
        if (previous != null && previous != this && !previous.isFinishing()) {
            previous.finish();
        }
        currentActivity = new WeakReference<>(this);

        binding.actionButton.setOnClickListener(v -> finish());

        String transAmt = getIntent().getStringExtra("transAmount");
        // A missing amount shows as 0, and a missing currency falls back to 840 before formatting.
        if (transAmt == null) transAmt = "0";

        String currency = getIntent().getStringExtra("currencyCode");
        if (currency == null) currency = "840";

        String formatted = MoneyUtils.formatWithCurrency(transAmt, currency);
        if (formatted == null) formatted = "";
        binding.amountView.setText(formatted);

        // Show loading dialog
        if (loadingDialog != null) {
            // Any dialog still held is dismissed before it is replaced, so dialogs do not stack.
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> QrBitmapLoadCoroutineKt.qrBitmapLoadCoroutine(this, cont));
    }

    @Override
    public final void inject() {
        // The flag makes injection run only once, however often inject is called.
        if (!injected) {
            injected = true;
            ViewModelComponentImpl component = (ViewModelComponentImpl)(ServiceInjector) component();
            AppComponentImpl app = component.singletonImpl;
            this.flagStore = (OpcUploadHelper) app.featureFlagStoreProvider.get();
            this.responseHelper = (PaymentResponseHelper) app.cardReaderConfigProvider.get();
        }
    }

    public final void dismissLoadingDialog() {
        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            Dialog dialog2 = loadingDialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        }
        // The field is cleared even when the dialog was not showing, so a later call does nothing.
        loadingDialog = null;
    }

    public final void scheduleTimeout() {
        // Removing any pending callback first keeps at most one timeout queued.
        handler.removeCallbacks(timeoutRunnable);
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        // Example: with startTime at 10000 ms and the clock at 25000 ms, elapsed is 15000 and
        // remaining is 15000, so the runnable is posted for 15 s. With the clock at 45000 ms,
        // remaining is -5000 and the screen finishes at once.
        long remaining = 30000 - elapsed;
        if (remaining <= 0) {
            finish();
            return;
        }
        handler.postDelayed(timeoutRunnable, remaining);
    }

    @Override
    public final void onBackPressed() {
        handler.removeCallbacks(timeoutRunnable);
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        Reference ref = currentActivity;
        MultiPricingReceiptQrActivity active = ref != null ? (MultiPricingReceiptQrActivity) ref.get() : null;
        // Only the instance the reference points at clears it, so an older instance that is
        // destroyed late does not drop the newer one.
        if (active == this) {
            currentActivity = null;
        }
        handler.removeCallbacks(timeoutRunnable);
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        handler.removeCallbacks(timeoutRunnable);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // startTime stays 0 until the timeout has been started, so no timer runs before that.
        if (startTime > 0) {
            scheduleTimeout();
        }
    }
}
