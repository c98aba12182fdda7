/*
 * Shows the PIN-entry screen during a payment, with a message from the intent or a default string,
 * the pending amount, and how many digits have been typed on the pinpad. Pinpad progress arrives
 * as EventBus events on the main thread. Each event writes a clamped count into the shared view
 * model's indexState. Both indexState and dataState are watched through StateChangeHandler
 * observers, and a lifecycle-scoped coroutine runs inputPinFlowCoroutine. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy, and it finishes when the payment engine
 * moves to a state that another page shows.
 */
package com.brarovik.opc.ui;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.ui.handlers.InputPinFlowCoroutineKt;

import androidx.lifecycle.ViewModelLazy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.ui.InputPinBinding;

import app.tip.PendingSelectStore;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.internal.Reflection;

import com.brarovik.opc.R;
import com.brarovik.opc.event.PinpadProgressEvent;
import com.brarovik.util.WPProperties;

import app.keepalive.AppLogger;
import app.keepalive.MoneyUtils;
import kotlin.ranges.RangesKt;
import app.ui.compat.DisplayUtils;
import app.cashier.SharedStateViewModel;

import app.ui.handlers.ActivityViewModelSource;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.ContextAvailableListener;
import app.ui.handlers.StateChangeHandler;
import app.ui.handlers.ValueObserver;


import org.greenrobot.eventbus.ThreadMode;

public final class InputPinActivity extends BaseActivity {

    public InputPinBinding binding;
    public boolean injected;

    public final ViewModelLazy viewModel;

    public InputPinActivity() {
        injected = false;
        addOnContextAvailableListener(new ContextAvailableListener(this, 1));
        // The view model is resolved on the first getValue call, not here, so the lazy can be
        // built before the activity has a context.
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SharedStateViewModel.class), new ActivityViewModelSource(this, 1), new ActivityViewModelSource(this, 0), new ActivityViewModelSource(this, 2));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.debugLogTagged("InputPinActivity", "onCreate");

        binding = InputPinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // EventBus throws if the same subscriber is registered twice, so registration only happens
        // when it is not already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        String displayMsg = getIntent().getStringExtra("extra_msg");
        // A missing or empty message falls back to the default PIN prompt string.
        if (displayMsg == null || displayMsg.length() <= 0) {
            displayMsg = getString(R.string.payment_status_input_pin);
        }
        binding.messageView.setText(displayMsg);

        SharedStateViewModel shared = (SharedStateViewModel) viewModel.getValue();

        String formattedAmount = MoneyUtils.formatWithCurrency(PendingSelectStore.amount, PendingSelectStore.currency);
        // This is set before the observers below attach. LiveData hands its latest value to a
        // newly active observer, so the amount still reaches the handler.
        shared.dataState.setValue(formattedAmount);

        shared.indexState.observe(this, new ValueObserver(0, new StateChangeHandler(this, 0)));
        shared.dataState.observe(this, new ValueObserver(0, new StateChangeHandler(this, 1)));

        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> InputPinFlowCoroutineKt.inputPinFlowCoroutine(this, cont));

        // On the Q3MINI model the bottom view is hidden.
        if (WPProperties.getWpModel() == WPProperties.WP_MODEL.Q3MINI) {
            binding.bottomView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPinpadProgressEvent(PinpadProgressEvent event) {
        SharedStateViewModel shared = (SharedStateViewModel) viewModel.getValue();
        int digitCount = event.getDigitCount();
        // Keep the entered digit count within 0..22
        Integer clampedCount = RangesKt.coerceIn(digitCount, 0, 22);
        // For example, a reported count of 25 is stored as 22 and -1 is stored as 0.
        shared.indexState.setValue(clampedCount);
    }

    @Override
    public final void onBackPressed() {
        // Back press is intentionally ignored on this screen.
    }

    @Override
    public final void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            // This pairs with the registration in onCreate, so a destroyed screen no longer
            // receives pinpad events.
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // System UI is hidden each time the screen resumes and is shown again in onStop, so
        // screens that follow get the bars back.
        DisplayUtils.hideSystemUi(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        DisplayUtils.showSystemUi(this);
    }

    /**
     * The PIN page follows the payment engine's states as the flow pages do: a state that another
     * page shows, or one that ends the flow, closes it.
     */
    public final void handlePaymentFlowEvent(Object event) {
        // A null page, for a state that ends the flow, also differs from this class and so closes
        // the screen.
        if (app.ui.handlers.BaseFlowActivity.pageFor(event) != InputPinActivity.class) {
            finish();
        }
    }
}
