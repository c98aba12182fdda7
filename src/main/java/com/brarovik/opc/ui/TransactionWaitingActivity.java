/*
 * A waiting screen that ignores the back button. onCreate sets the message, starts the
 * waiting-flow coroutine and starts the progress animation. It either shows the pending
 * transaction type or, when extra_tip_gap is true, hides it and starts a timeout coroutine. A
 * lazily created DotAnimator ticks only between onStart and onStop, and onStop restores its base
 * text.
 */
package com.brarovik.opc.ui;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;
import app.ui.handlers.TransactionWaitingFlowCoroutineKt;
import app.ui.handlers.TransactionWaitingTimeoutCoroutineKt;

import app.ui.WaitingBinding;

import kotlin.Lazy;

import app.tip.PendingSelectStore;

import app.transaction.DeferredAction;

import android.os.Bundle;


import app.ui.handlers.BaseFlowActivity;
import app.ui.handlers.ContextAvailableListener;
import app.ui.handlers.ListenerInjector;

import app.ui.compat.DisplayUtils;

import app.keepalive.AppLogger;

import kotlinx.coroutines.Job;

import app.animation.DotAnimator;

public final class TransactionWaitingActivity extends BaseFlowActivity {
    public static final int DEFAULT_VALUE = 0;
    public WaitingBinding binding;
    public boolean injected = false;
    /**
     * DeferredAction selector 4 builds the value on the first getValue. onStart and onStop cast
     * that value to DotAnimator.
     */
    public final kotlin.Lazy dotAnimatorLazy;
    /**
     * Holds the tip-gap timeout coroutine so a later start can cancel it.
     */
    public Job timeoutJob;

    public TransactionWaitingActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 14));
        DeferredAction deferredAction = new DeferredAction(4, this);
        this.dotAnimatorLazy = kotlin.LazyKt.lazy(deferredAction);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.debugLogTagged("TransactionWaitingActivity", "onCreate");
        WaitingBinding waitingBinding = WaitingBinding.inflate(getLayoutInflater());

        this.binding = waitingBinding;
        super.setContentView(waitingBinding.root);
        WaitingBinding rc = this.binding;
        rc.tvMessage.setText(getString(2131755795));
        // The waiting flow runs in lifecycleScope and is cancelled on destroy.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> TransactionWaitingFlowCoroutineKt.transactionWaitingFlowCoroutine(this, cont));
        boolean tipGap = getIntent().getBooleanExtra("extra_tip_gap", false);
        WaitingBinding rc2 = this.binding;
        // The type label is 8 (View.GONE) in tip-gap mode and 0 (View.VISIBLE) otherwise.
        rc2.tvTransType.setVisibility(tipGap ? 8 : 0);
        if (!tipGap) {
            WaitingBinding rc3 = this.binding;
            String transType = PendingSelectStore.transType;
            // Shows the type saved by TransactionActivity, or "SALE" when it is null.
            rc3.tvTransType.setText(transType != null ? transType : "SALE");
        } else {
            // TIP_GAP mode: clear text, cancel any previous timeout, start new one
            WaitingBinding rc5 = this.binding;
            rc5.tvTransType.setText(""); // Clear text
            
            // Cancel previous timeout job if exists
            Job previousJob = this.timeoutJob;
            // Any earlier timeout is cancelled with a null cause, which gives a default
            // CancellationException. This keeps at most one timeout job referenced by timeoutJob.
            if (previousJob != null) {
                previousJob.cancel((java.util.concurrent.CancellationException) null);
            }

            // Start new timeout job
            this.timeoutJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> TransactionWaitingTimeoutCoroutineKt.transactionWaitingTimeoutCoroutine(this, cont));
        }

        WaitingBinding rc4 = this.binding;
        // Starts the progress view animation once; onStop does not stop it.
        rc4.progressView.playAnimation();
    }

    @Override
    public final void onBackPressed() {
        // Explicitly disable back button
    }

    @Override
    public final void onStart() {
        super.onStart();
        DisplayUtils.attach(this);
        DotAnimator animatorController = (DotAnimator) dotAnimatorLazy.getValue();
        // running is set before the tick is posted so the tick runnable sees the animator as
        // active.
        animatorController.running = true;
        animatorController.handler.post(animatorController.tickRunnable);
    }

    @Override
    public final void onStop() {
        super.onStop();
        DisplayUtils.detach(this);
        DotAnimator animatorController = (DotAnimator) dotAnimatorLazy.getValue();

        animatorController.running = false;
        // Removes pending ticks, then resets the text so the animated suffix is not left on
        // screen.
        animatorController.handler.removeCallbacks(animatorController.tickRunnable);
        animatorController.textView.setText(animatorController.baseText);
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            ((ListenerInjector) generatedComponent()).getClass();
        }
    }
}
