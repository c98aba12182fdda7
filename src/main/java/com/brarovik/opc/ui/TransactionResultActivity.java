/*
 * Shows the outcome of a transaction and closes on a tap. onCreate reads the success flag and
 * message from the intent and takes the type and amount from PendingSelectStore. It pushes all
 * four values into QrPayState LiveData, where four ResultStateObserver instances render them. It
 * also plays a scale-in animation on the result icon and posts a DispatchRunnable with a 1500 ms
 * delay. finishOnce coordinates with StaffedAidlTaskRestorer to decide whether the task goes to
 * the background before finishing. onDestroy clears the pending store so later screens fall back
 * to defaults.
 */
package com.brarovik.opc.ui;

import androidx.lifecycle.ViewModelLazy;

import app.ui.RelativeRowBinding;

import app.tip.PendingSelectStore;

import app.ui.compat.DisplayUtils;

import app.ui.handlers.BaseFlowActivity;
import app.ui.handlers.ContextAvailableListener;
import app.ui.handlers.ActivityViewModelSource;
import app.ui.handlers.ModelInjector;
import handlers.ObserverAdapter;
import handlers.ResultStateObserver;

import app.cashier.QrPayState;

import app.payment7.StaffedAidlTaskRestorer;

import app.core.DispatchRunnable;

import app.keepalive.AppLogger;
import app.keepalive.MoneyUtils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.animation.OvershootInterpolator;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Reflection;

import com.brarovik.util.HandlerUtils;

public final class TransactionResultActivity extends BaseFlowActivity {
    public RelativeRowBinding binding;
    public final ViewModelLazy viewModelLazy;
    public boolean injected = false;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Makes finishOnce run its body once. volatile makes a write from one thread visible to
     * others.
     */
    public volatile boolean finishing = false;


    public TransactionResultActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 13));
        ActivityViewModelSource activityViewModelSource = new ActivityViewModelSource(this, 18);
        // Same pattern as TransactionActivity: the store producer is source 19, the factory
        // producer is source 18 and the extras producer is source 20.
        viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(QrPayState.class), new ActivityViewModelSource(this, 19), activityViewModelSource, new ActivityViewModelSource(this, 20));
    }

    
    public final QrPayState getViewModel() {
        return (QrPayState) viewModelLazy.getValue();
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.debugLogTagged("TransactionResultActivity", "onCreate");
        RelativeRowBinding binding = RelativeRowBinding.inflate(getLayoutInflater());
        
        this.binding = binding;
        setContentView(binding.root);
        // A missing extra gives false, and a missing message is replaced with an empty string.
        boolean isSuccess = getIntent().getBooleanExtra("extra_is_success", false);
        String pendingMessage = getIntent().getStringExtra("extra_result_msg");
        if (pendingMessage == null) pendingMessage = "";
        
        QrPayState storage = getViewModel();
        storage.getClass();

        storage.isProcessing.setValue(isSuccess);
        storage.inputText.setValue(pendingMessage);
        MutableLiveData liveData2 = storage.transactionType;

        String pendingType = PendingSelectStore.transType;
        // A null type falls back to "SALE", the same default TransactionActivity uses.
        liveData2.setValue(pendingType != null ? pendingType : "SALE");
        String formattedAmount = MoneyUtils.formatWithCurrency(PendingSelectStore.amount, PendingSelectStore.currencyCode);
        storage.selectedResult.setValue(formattedAmount);
        
        // Observe LiveData
        getViewModel().transactionType.observe(this, new ObserverAdapter(3, new ResultStateObserver(this, 0)));
        getViewModel().selectedResult.observe(this, new ObserverAdapter(3, new ResultStateObserver(this, 1)));
        getViewModel().isProcessing.observe(this, new ObserverAdapter(3, new ResultStateObserver(this, 2)));
        getViewModel().inputText.observe(this, new ObserverAdapter(3, new ResultStateObserver(this, 3)));
        
        // Khởi tạo animations
        AnimatorSet animatorSet = new AnimatorSet();
        // Scales the icon from 0 to 1 on both axes together over 500 ms. OvershootInterpolator
        // carries it briefly past full size before it settles.
        animatorSet.setDuration(500L);
        animatorSet.setInterpolator(new OvershootInterpolator());
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.binding.resultIcon, "scaleX", 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.binding.resultIcon, "scaleY", 0f, 1f);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
        
        // Click listener
        this.binding.root.setOnClickListener(v -> finishOnce());
        
        // Post delayed task after 1.5 seconds
        HandlerUtils.postRunnable(new DispatchRunnable(20, this), 1500);
    }

    @Override
    public final void onDestroy() {
        // The three fields are cleared while holding the PendingSelectStore.INSTANCE monitor, so
        // code synchronizing on it sees them reset together. A later reader gets null and falls
        // back to "SALE".
        synchronized (PendingSelectStore.INSTANCE) {
            PendingSelectStore.transType = null;
            PendingSelectStore.amount = null;
            PendingSelectStore.currencyCode = null;
        }
        super.onDestroy();
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        DisplayUtils.attach(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        DisplayUtils.detach(this);
    }

    public final void finishOnce() {
        // Later calls return immediately, so a second tap or call does not finish twice.
        if (finishing) return;
        finishing = true;
        Object restorerLock = StaffedAidlTaskRestorer.lock;
        Activity activityToSendBack = null;
        synchronized (restorerLock) {
            // This branch runs only while the restorer is active and waiting for this screen. With
            // no tasks in flight, the restorer is reset and returns the activity to move back.
            // Otherwise awaitingResultUi is cleared and the count logged; for example,
            // inFlightCount 2 logs "defer result-finished, inFlight=2" and nothing moves.
            if (StaffedAidlTaskRestorer.active && StaffedAidlTaskRestorer.awaitingResultUi) {
                if (StaffedAidlTaskRestorer.inFlightCount <= 0) {
                    activityToSendBack = StaffedAidlTaskRestorer.resetAndGetTopActivity("result-finished");
                } else {
                    StaffedAidlTaskRestorer.awaitingResultUi = false;
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("defer result-finished, inFlight=");
                    sb2.append(StaffedAidlTaskRestorer.inFlightCount);
                    AppLogger.debugLogTagged("StaffedAidlTaskRestorer",sb2.toString());
                }
            }
        }
        // moveTaskToBack is called after the lock is released, so the restorer lock is not held
        // during the activity call.
        if (activityToSendBack != null) StaffedAidlTaskRestorer.moveTaskToBack(activityToSendBack, "result-finished");
        // The screen finishes on every path, whatever the restorer decided.
        finish();
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            ((ModelInjector) generatedComponent()).getClass();
        }
    }


}
