/*
 * Turns each state the payment engine reports into a page launch. The transaction type, amount and
 * currency are read from the launching intent into fields, refreshed by onNewIntent, and forwarded
 * on every page intent. A lifecycle-scoped coroutine drives the flow, and its states arrive at
 * handlePaymentFlowEvent.
 */
package com.brarovik.opc.ui;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.ui.handlers.PaymentHostFlowCoroutineKt;

import app.api.ObjectFactory;

import kotlin.Lazy;

import app.host.HostConfig;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;

import app.ui.handlers.BaseFlowActivity;
import app.payment7.CardPrompt;
import app.payment7.InputPin;
import app.payment7.Notify;
import app.payment7.PayResult;


/**
 * Hosts a payment flow for the transaction type, amount and currency
 * passed in the launching intent.
 */
public final class PaymentHostActivity extends BaseFlowActivity {

    /**
     * Lazily created host configuration.
     */
    public final kotlin.Lazy configLazy = kotlin.LazyKt.lazy(new ObjectFactory(8));

    public final HostConfig getConfig() {
        // The configuration is built by ObjectFactory(8) on the first call and reused afterwards.
        return (HostConfig) configLazy.getValue();
    }

    // Values taken from the launching intent
    public String transType;
    public String amount;
    public String currency;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        var intent = getIntent();
        this.transType = intent.getStringExtra("extra_trans_type");
        // A missing type defaults to SALE. Amount and currency stay null when absent and are
        // forwarded as null.
        if (transType == null) transType = "SALE";
        this.amount = intent.getStringExtra("extra_trans_amount");
        this.currency = intent.getStringExtra("extra_currency_code");

        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> PaymentHostFlowCoroutineKt.paymentHostFlowCoroutine(this, cont));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the fields change here. The flow coroutine from onCreate is not started again, but
        // later page intents carry the new values.
        if (intent == null) return;
        setIntent(intent);

        var transTypeValue = intent.getStringExtra("extra_trans_type");
        if (transTypeValue == null) transTypeValue = "SALE";
        transType = transTypeValue;
        amount = intent.getStringExtra("extra_trans_amount");
        currency = intent.getStringExtra("extra_currency_code");
    }

    /**
     * Opens the page of each state the payment engine emits, with the transaction's values; a
     * state that ends the flow closes the host.
     */
    @Override
    public final void handlePaymentFlowEvent(Object event) {
        Class page = pageFor(event);
        if (page == null) {
            finish();
            return;
        }
        // Single-top lets a page already at the top receive these extras through onNewIntent
        // instead of stacking a new copy.
        Intent intent = new Intent(this, page)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("extra_trans_type", transType)
                .putExtra("extra_trans_amount", amount)
                .putExtra("extra_currency_code", currency);
        if (event instanceof InputPin) {
            intent.putExtra("extra_msg", ((InputPin) event).message);
        } else if (event instanceof CardPrompt) {
            intent.putExtra("extra_msg", ((CardPrompt) event).message);
        } else if (event instanceof Notify) {
            intent.putExtra("extra_msg", ((Notify) event).message);
        } else if (event instanceof PayResult) {
            // 3850 reports a payment that went through, 3820 one that failed.
            intent.putExtra("extra_is_success", ((PayResult) event).code == 3850);
            intent.putExtra("extra_result_msg", ((PayResult) event).message);
        }
        startActivity(intent);
    }
}
