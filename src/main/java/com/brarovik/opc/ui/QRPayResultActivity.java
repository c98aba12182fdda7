/*
 * Shows the result of a QR payment. onCreate inflates the layout, colours it for the dark or light
 * theme, reads the payment details from the launching intent and fills the text views. It then
 * gives the success flag, the countdown length and the formatted amount to a QRPayResultViewModel
 * obtained through a ViewModelLazy. It restarts that view model's countdown coroutine and wires
 * the two buttons and five LiveData observers back to this activity. The clock helper built in
 * onCreate is started in onResume and stopped in onPause, so onCreate must have assigned it first.
 */
package com.brarovik.opc.ui;

import androidx.lifecycle.ViewModelLazy;

import kotlin.Lazy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwnerKt;

import app.api.ObjectFactory;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.cashier.QRPayResultViewModel;
import app.cashier.QrPayCountdownTimer;

import com.brarovik.opc.R;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.Util;

import app.errorlog.ErrorLogger;
import app.core2.ManagedResource;

import app.ui.handlers.ActivityInjector;
import app.ui.handlers.ActivityViewModelSource;
import app.ui.handlers.BaseFlowActivity;
import app.ui.handlers.ContextAvailableListener;
import app.ui.handlers.QRPayResultClickHandler;
import app.ui.handlers.QrResultObserver;

import kotlin.text.StringsKt;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;

import app.keepalive.AppLogger;
import app.keepalive.Currency;
import app.keepalive.CurrencyRegistry;

import kotlinx.coroutines.Job;

import app.ui.QrPayResultBinding;

public final class QRPayResultActivity extends BaseFlowActivity {
    /**
     * It is assigned in the static initializer rather than inline, so it is not a compile-time
     * constant and reads of it are not folded into other classes.
     */
    public static final int STABLE;
    /** The value QrResultObserver reads as the activity's default code (the same as STABLE). */
    public static final int defaultCode = 0;
    /**
     * It stays null until onCreate inflates the layout. Every read checks it and throws
     * UninitializedPropertyAccessException naming "binding" if it is still null, so no view may be
     * touched before onCreate.
     */
    public QrPayResultBinding binding;
    /**
     * It is bound to tvClock in onCreate. onResume calls scheduleUpdate and onPause calls
     * cancelUpdate on it, and both throw if it was never assigned.
     */
    public ManagedResource homeTimeHelper;
    /**
     * It is set true on the first inject() call and never reset.
     */
    public boolean injected = false;
    /**
     * It builds the QRPayResultViewModel on the first getValue() from the producers passed in the
     * constructor and caches it, so every later getViewModel() call on this instance returns the
     * same object.
     */
    public final ViewModelLazy viewModelLazy;
    /**
     * The Kotlin lazy runs ObjectFactory(9) on the first isDarkTheme() call and keeps the Boolean
     * for the rest of this instance's life. A theme change after that is not seen by this activity
     * object.
     */
    public final kotlin.Lazy darkThemeLazy;

    static {
        STABLE = 0;
    }

    public QRPayResultActivity() {
        // The listener runs when the activity's context becomes available, which happens while
        // super.onCreate executes, before the rest of this class's onCreate.
        addOnContextAvailableListener(new ContextAvailableListener(this, 7));
        ActivityViewModelSource factoryProducer = new ActivityViewModelSource(this, 9);
        // ViewModelLazy takes the view-model class followed by the store, factory and
        // creation-extras producers. The producer with code 9 is built first only so it can be
        // passed as the factory argument.
        this.viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(QRPayResultViewModel.class), new ActivityViewModelSource(this, 10), factoryProducer, new ActivityViewModelSource(this, 11));
        this.darkThemeLazy = kotlin.LazyKt.lazy(new ObjectFactory(9));
    }

    /**
     * Paints the two divider views found by these ids with the given ARGB colour. A view missing
     * from the inflated layout is skipped rather than treated as an error. It reads binding, so it
     * may only run after onCreate has inflated it.
     */
    public final void setDividerColor(int i) {
        QrPayResultBinding qrPayResultBinding = this.binding;
        if (qrPayResultBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View findViewById = qrPayResultBinding.rootView.findViewById(2131231042);
        if (findViewById != null) {
            findViewById.setBackgroundColor(i);
        }
        QrPayResultBinding qrPayResultBinding2 = this.binding;
        if (qrPayResultBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View findViewById2 = qrPayResultBinding2.rootView.findViewById(2131231050);
        if (findViewById2 != null) {
            findViewById2.setBackgroundColor(i);
        }
    }

    @Override
    public final void inject() {
        // Injection runs only once per instance.
        if (!this.injected) {
            this.injected = true;
            ((ActivityInjector) generatedComponent()).getClass();
        }
    }

    public final QRPayResultViewModel getViewModel() {
        return (QRPayResultViewModel) this.viewModelLazy.getValue();
    }

    public final boolean isDarkTheme() {
        return ((Boolean) this.darkThemeLazy.getValue()).booleanValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        int i;
        super.onCreate(bundle);
        AppLogger.debugLogTagged("QRPayResultActivity", "onCreate");
        // Inflation comes before any theming so every later lookup has a view tree to search.
        QrPayResultBinding inflate = QrPayResultBinding.inflate(LayoutInflater.from(this));
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        setContentView(inflate.rootView);
        // Both branches set the same views: root background, the text colours, the primary button
        // background and the button text colours, then the two named dividers. Only the values
        // differ. i keeps the divider colour so setDividerColor below paints its two dividers the
        // same.
        if (isDarkTheme()) {
            QrPayResultBinding qrPayResultBinding = this.binding;
            if (qrPayResultBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            qrPayResultBinding.rootView.setBackgroundResource(2131165367);
            QrPayResultBinding qrPayResultBinding2 = this.binding;
            if (qrPayResultBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            qrPayResultBinding2.tvSn.setTextColor(-6641734);
            QrPayResultBinding qrPayResultBinding3 = this.binding;
            if (qrPayResultBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            qrPayResultBinding3.tvClock.setTextColor(-6641734);
            QrPayResultBinding qrPayResultBinding4 = this.binding;
            if (qrPayResultBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            qrPayResultBinding4.tvTitle.setTextColor(-722945);
            QrPayResultBinding qrPayResultBinding5 = this.binding;
            if (qrPayResultBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            qrPayResultBinding5.tvPaymentMethod.setTextColor(-722945);
            QrPayResultBinding qrPayResultBinding6 = this.binding;
            if (qrPayResultBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            qrPayResultBinding6.tvReference.setTextColor(-722945);
            QrPayResultBinding qrPayResultBinding7 = this.binding;
            if (qrPayResultBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            qrPayResultBinding7.tvPaidTime.setTextColor(-722945);
            QrPayResultBinding qrPayResultBinding8 = this.binding;
            if (qrPayResultBinding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            qrPayResultBinding8.tvFailReason.setTextColor(-29042);
            QrPayResultBinding qrPayResultBinding9 = this.binding;
            if (qrPayResultBinding9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            qrPayResultBinding9.primaryButtonLayout.setBackgroundResource(2131165377);
            QrPayResultBinding qrPayResultBinding10 = this.binding;
            if (qrPayResultBinding10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            qrPayResultBinding10.btnPrimary.setTextColor(-16375275);
            QrPayResultBinding qrPayResultBinding11 = this.binding;
            if (qrPayResultBinding11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            qrPayResultBinding11.btnSecondary.setTextColor(-2760981);
            QrPayResultBinding qrPayResultBinding12 = this.binding;
            if (qrPayResultBinding12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View findViewById = qrPayResultBinding12.rootView.findViewById(R.id.dividers);
            i = 402653183;
            if (findViewById != null) {
                findViewById.setBackgroundColor(402653183);
            }
            QrPayResultBinding qrPayResultBinding13 = this.binding;
            if (qrPayResultBinding13 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View findViewById2 = qrPayResultBinding13.rootView.findViewById(R.id.divider_bottom);
            if (findViewById2 != null) {
                findViewById2.setBackgroundColor(i);
            }
        } else {
            QrPayResultBinding qrPayResultBinding14 = this.binding;
            if (qrPayResultBinding14 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            qrPayResultBinding14.rootView.setBackgroundColor(-1);
            QrPayResultBinding qrPayResultBinding15 = this.binding;
            if (qrPayResultBinding15 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            qrPayResultBinding15.tvSn.setTextColor(-10525072);
            QrPayResultBinding qrPayResultBinding16 = this.binding;
            if (qrPayResultBinding16 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            qrPayResultBinding16.tvClock.setTextColor(-10525072);
            QrPayResultBinding qrPayResultBinding17 = this.binding;
            if (qrPayResultBinding17 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            qrPayResultBinding17.tvTitle.setTextColor(-16052458);
            QrPayResultBinding qrPayResultBinding18 = this.binding;
            if (qrPayResultBinding18 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            qrPayResultBinding18.tvPaymentMethod.setTextColor(-16052458);
            QrPayResultBinding qrPayResultBinding19 = this.binding;
            if (qrPayResultBinding19 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            qrPayResultBinding19.tvReference.setTextColor(-16052458);
            QrPayResultBinding qrPayResultBinding20 = this.binding;
            if (qrPayResultBinding20 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            qrPayResultBinding20.tvPaidTime.setTextColor(-16052458);
            QrPayResultBinding qrPayResultBinding21 = this.binding;
            if (qrPayResultBinding21 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            qrPayResultBinding21.tvFailReason.setTextColor(-4645860);
            QrPayResultBinding qrPayResultBinding22 = this.binding;
            if (qrPayResultBinding22 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            qrPayResultBinding22.primaryButtonLayout.setBackgroundResource(2131165376);
            QrPayResultBinding qrPayResultBinding23 = this.binding;
            if (qrPayResultBinding23 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            qrPayResultBinding23.btnPrimary.setTextColor(-1);
            QrPayResultBinding qrPayResultBinding24 = this.binding;
            if (qrPayResultBinding24 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            qrPayResultBinding24.btnSecondary.setTextColor(-13418155);
            QrPayResultBinding qrPayResultBinding25 = this.binding;
            if (qrPayResultBinding25 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View findViewById3 = qrPayResultBinding25.rootView.findViewById(R.id.dividers);
            i = 336533290;
            if (findViewById3 != null) {
                findViewById3.setBackgroundColor(336533290);
            }
            QrPayResultBinding qrPayResultBinding26 = this.binding;
            if (qrPayResultBinding26 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View findViewById4 = qrPayResultBinding26.rootView.findViewById(R.id.divider_bottom);
            if (findViewById4 != null) {
                findViewById4.setBackgroundColor(i);
            }
        }
        setDividerColor(i);
        QrPayResultBinding qrPayResultBinding27 = this.binding;
        if (qrPayResultBinding27 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // It can only be created after binding exists, because it wraps tvClock. onResume relies
        // on this assignment.
        this.homeTimeHelper = new ManagedResource(qrPayResultBinding27.tvClock);
        QrPayResultBinding qrPayResultBinding28 = this.binding;
        if (qrPayResultBinding28 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        qrPayResultBinding28.tvSn.setText(MMKVHelper.getSN());
        // Intent defaults work as follows. A missing isSuccess counts as success, and missing
        // currencyCode, paymentMethod and reference become empty strings. A missing paidTime
        // becomes the current time string, and a missing failReason becomes "Transaction failed".
        boolean booleanExtra = getIntent().getBooleanExtra("isSuccess", true);
        String stringExtra = getIntent().getStringExtra("amount");
        String stringExtra2 = getIntent().getStringExtra("currencyCode");
        if (stringExtra2 == null) {
            stringExtra2 = "";
        }
        String stringExtra3 = getIntent().getStringExtra("paymentMethod");
        if (stringExtra3 == null) {
            stringExtra3 = "";
        }
        String stringExtra4 = getIntent().getStringExtra("reference");
        if (stringExtra4 == null) {
            stringExtra4 = "";
        }
        // With no countdown extra, the default depends on the result: 10 for success, 15 for
        // failure.
        long longExtra = getIntent().getLongExtra("countdown", (long) (booleanExtra ? 10 : 15));
        String stringExtra5 = getIntent().getStringExtra("paidTime");
        if (stringExtra5 == null) {
            stringExtra5 = Util.getCurrentTimeString();
            Intrinsics.checkNotNullExpressionValue(stringExtra5, "getCurrentTimeString(...)");
        }
        String stringExtra6 = getIntent().getStringExtra("failReason");
        if (stringExtra6 == null) {
            stringExtra6 = "Transaction failed";
        }
        QrPayResultBinding qrPayResultBinding29 = this.binding;
        if (qrPayResultBinding29 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        qrPayResultBinding29.tvPaymentMethod.setText(stringExtra3);
        QrPayResultBinding qrPayResultBinding30 = this.binding;
        if (qrPayResultBinding30 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        qrPayResultBinding30.tvReference.setText(stringExtra4);
        QrPayResultBinding qrPayResultBinding31 = this.binding;
        if (qrPayResultBinding31 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        qrPayResultBinding31.tvPaidTime.setText(stringExtra5);
        QrPayResultBinding qrPayResultBinding32 = this.binding;
        if (qrPayResultBinding32 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        qrPayResultBinding32.tvFailReason.setText(stringExtra6);
        QRPayResultViewModel viewModel = getViewModel();
        // A missing amount is treated as "0", so the formatter below always has text to parse.
        if (stringExtra == null) {
            stringExtra = "0";
        }
        viewModel.showButtons.setValue(Boolean.valueOf(booleanExtra));
        // Any negative countdown becomes 10 whatever the result, while 0 is kept. For example, a
        // failure screen launched with countdown -3 gets 10, not the failure default of 15.
        viewModel.pollIntervalSeconds = longExtra >= 0L ? longExtra : 10L;
        MutableLiveData message = viewModel.message;
        // fromCode may receive an empty code. The symbol and fraction digits of whatever it
        // returns drive the amount text.
        Currency currency = CurrencyRegistry.fromCode(stringExtra2);
        try {
            int fractionDigits = currency.fractionDigits;
            String formatted;
            try {
                // The amount is given in minor units; shift it by the currency's fraction digits.
                String trimmed = StringsKt.trim(stringExtra).toString();
                // With 2 fraction digits, "1234" becomes 12.34, and "12.345" becomes 0.12345,
                // which is cut to 0.12 because RoundingMode.DOWN truncates toward zero. With 0
                // fraction digits, "1234" stays 1234. toPlainString keeps exponent notation out of
                // the text.
                formatted = new BigDecimal(trimmed).movePointLeft(fractionDigits).setScale(fractionDigits, RoundingMode.DOWN).toPlainString();
            } catch (Exception e) {
                // Text BigDecimal cannot parse, such as "abc", is shown unchanged after the
                // symbol.
                formatted = stringExtra;
            }
            message.setValue(currency.symbol + " " + formatted);
        } catch (Exception e) {
            // This path is reached when reading the currency fails. The fallback parses the amount
            // as a double and shows two decimals, so "5" becomes 5.00. If the text is not a
            // number, message is left as it was.
            ErrorLogger.logError(e, new StringBuilder("Error formatting amount: "), "QRPayResultViewModel", e);
            try {
                Double amount;
                try {
                    if (StringsKt.toDoubleOrNull(stringExtra) != null) {
                        amount = Double.parseDouble(stringExtra);
                    } else {
                        amount = null;
                    }
                } catch (NumberFormatException e2) {
                    amount = null;
                }
                if (amount != null) {
                    // String.format uses the default locale, so the decimal separator follows the
                    // device settings.
                    String formatted = String.format("%.2f", Arrays.copyOf(new Object[]{amount}, 1));
                    message.setValue(currency.symbol + " " + formatted);
                }
            } catch (Exception e2) {
                // If the fallback itself throws, the raw amount text is shown after the symbol.
                AppLogger.errorLogTagged("Error in fallback formatting: " + e2.getMessage(), "QRPayResultViewModel");
                message.setValue(currency.symbol + " " + stringExtra);
            }
        }
        // Restart the countdown.
        Job countdownJob = viewModel.pollJob;
        // Cancelling the old job before launching a new one keeps at most one QrPayCountdownTimer
        // per view model if onCreate runs again against the same view model.
        if (countdownJob != null) {
            countdownJob.cancel((java.util.concurrent.CancellationException) null);
        }
        viewModel.pollJob = null;
        // The job runs in viewModelScope, so it is cancelled when the view model is cleared rather
        // than when this activity pauses or stops.
        viewModel.pollJob = kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new QrPayCountdownTimer(viewModel, null));
        QrPayResultBinding qrPayResultBinding33 = this.binding;
        if (qrPayResultBinding33 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Handler code 0 serves the primary button and code 1 the secondary; both get this
        // activity.
        qrPayResultBinding33.btnPrimary.setOnClickListener(new QRPayResultClickHandler(this, 0));
        QrPayResultBinding qrPayResultBinding34 = this.binding;
        if (qrPayResultBinding34 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        qrPayResultBinding34.btnSecondary.setOnClickListener(new QRPayResultClickHandler(this, 1));
        // Each observer is tied to this activity's lifecycle, so it gets updates only while the
        // activity is at least started and is removed on destroy. LiveData hands the latest value
        // to an observer when it becomes active, so the showButtons and message values set above
        // still reach codes 0 and 1.
        getViewModel().showButtons.observe(this, new QrResultObserver(this, 0));
        getViewModel().message.observe(this, new QrResultObserver(this, 1));
        getViewModel().doneText.observe(this, new QrResultObserver(this, 2));
        getViewModel().cancelText.observe(this, new QrResultObserver(this, 3));
        getViewModel().resultState.observe(this, new QrResultObserver(this, 4));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppLogger.debugLogTagged("QRPayResultActivity", "onDestroy");
    }

    @Override
    public final void onPause() {
        super.onPause();
        // This stops the clock helper each time the screen leaves the foreground.
        ManagedResource managedResource = this.homeTimeHelper;
        if (managedResource != null) {
            managedResource.cancelUpdate();
            AppLogger.debugLogTagged("QRPayResultActivity", "onPause");
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("homeTimeHelper");
            throw null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ManagedResource managedResource = this.homeTimeHelper;
        if (managedResource != null) {
            // This restarts the clock helper on each return to the foreground, pairing with
            // cancelUpdate in onPause.
            managedResource.scheduleUpdate();
            AppLogger.debugLogTagged("QRPayResultActivity", "onResume");
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("homeTimeHelper");
            throw null;
        }
    }
}
