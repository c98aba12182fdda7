/*
 * Shows a payment screen. It reads the amount, currency code and QR content from the launching
 * intent, formats the amount using the currency's decimals, and starts a QR payment task in the
 * lifecycle scope. The payment component comes from the dependency graph in inject. The clock view
 * is refreshed only between onResume and onPause. Leaving with the back key also cancels the
 * payment.
 */
package com.brarovik.opc.ui;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;
import app.ui.handlers.PayQrTaskKt;

import app.core2.ManagedResource;

import app.keepalive.Currency;
import app.keepalive.CurrencyRegistry;

import app.ui.PayActivityBinding;

import app.caltalix.BindingComponent;

import android.os.Bundle;
import android.widget.TextView;


import com.brarovik.util.MMKVHelper;

import app.ui.handlers.BaseFlowActivity;
import app.ui.handlers.ContextAvailableListener;
import app.ui.handlers.CallbackInjector;

import kotlin.text.StringsKt;

import java.math.BigDecimal;
import java.math.RoundingMode;


import app.core4.ViewModelComponentImpl;

public final class CaltaLixPayActivity extends BaseFlowActivity {

    public BindingComponent payment;
    public PayActivityBinding binding;
    public ManagedResource homeTimeHelper;

    public boolean injected = false;

    /**
     * The listener is registered in the constructor so it is in place before the activity receives
     * its context.
     */
    public CaltaLixPayActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 16));
    }

    @Override
    public final void inject() {
        // The flag makes injection run at most once, so any later call keeps the payment component
        // that was already fetched.
        if (injected == false) {
            injected = true;
            final ViewModelComponentImpl generatedComponent = (ViewModelComponentImpl) (CallbackInjector) generatedComponent();
            this.payment = (BindingComponent) generatedComponent.singletonImpl.paymentProvider.get();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        BindingComponent payment = this.payment;
        // After the default back handling, the payment is also cancelled; the on-screen button
        // only finishes the activity.
        payment.cancelPayment(null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = PayActivityBinding.inflate(this.getLayoutInflater());
        PayActivityBinding binding = this.binding;
        setContentView(binding.root);
        TextView tvClock = binding.tvClock;
        // Created here because onResume and onPause use it and always run after onCreate; clock
        // updates start and stop with those two callbacks.
        this.homeTimeHelper = new ManagedResource(tvClock);
        binding.tvSn.setText(MMKVHelper.getSN());
        final android.view.View.OnClickListener clickListener = v -> finish();
        binding.button.setOnClickListener(clickListener);
        // A missing amount extra becomes an empty string, so the later steps never see null.
        String accountNumber = this.getIntent().getStringExtra("amount");
        if (accountNumber == null) {
            accountNumber = "";
        }

        String code = this.getIntent().getStringExtra("currencyCode");
        if (code != null) {
            // A missing or non-integer code leaves the amount unformatted and without a currency
            // prefix.
            Integer currencyId = StringsKt.toIntOrNull(code);
            if (currencyId != null) {
                Currency currency = CurrencyRegistry.findCurrency(currencyId);
                StringBuilder sb = new StringBuilder();
                sb.append(currency.name);
                sb.append(' ');
                int decimals = currency.decimals;
                try {
                    String trimmed = StringsKt.trim(accountNumber).toString();
                    // The amount is treated as minor units. For example, "1234" with 2 decimals
                    // becomes 12.34 and is shown as "12.34". A fractional input is truncated, not
                    // rounded: "12.345" with 2 decimals becomes 0.12345, which is cut to "0.12".
                    accountNumber = new BigDecimal(trimmed).movePointLeft(decimals).setScale(decimals, RoundingMode.DOWN).toPlainString();
                } catch (Exception ignored) {
                    // Not a number: the raw amount is shown
                }
                sb.append(accountNumber);
                accountNumber = sb.toString();
            }
        }

        binding.tvAmount.setText(accountNumber);
        code = this.getIntent().getStringExtra("qrContent");
        String qrContent = code != null ? code : "";

        // The QR task runs in the activity's lifecycle scope, so it is cancelled when the activity
        // is destroyed. It receives the activity and the QR content, which is empty when the extra
        // is missing.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> PayQrTaskKt.payQrTask(this, qrContent, cont));
    }

    @Override
    public final void onPause() {
        super.onPause();
        ManagedResource helper = this.homeTimeHelper;
        helper.cancelUpdate();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ManagedResource helper = this.homeTimeHelper;
        helper.scheduleUpdate();
    }

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }
}
