/*
 * Holds the services a multi-price payment screen uses, plus helpers that build a purchase request
 * from a whole-unit amount, read the TransResult flag from a JSON response and read an integer
 * setting with a fallback. Events travel through a channel with no buffer that is exposed as a
 * flow. A sender therefore waits until a collector takes each event, and each event reaches only
 * one collector. The two static helpers take the view model as their first argument to reach its
 * settings.
 */
package app.cashier;

import com.brarovik.payment.aidl.GlobalAidlRequest;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import app.keepalive.AppLogger;
import app.keepalive.CurrencyRegistry;
import kotlin.jvm.internal.Intrinsics;
import opc.OpcUploadHelper;
import app.payment7.PaymentProxy;
import app.ereceipt.EReceiptCoordinator;
import app.payment5.PaymentResponseHelper;
import app.cashier.config.AppSettings;

public final class MultiPricingViewModel extends androidx.lifecycle.ViewModel {
    public final AppSettings cashierConfig;
    public final PaymentProxy paymentProxy;
    public final PaymentResponseHelper paymentResponseHelper;
    public final OpcUploadHelper opcUploadHelper;
    public final EReceiptCoordinator eReceiptCoordinator;
    public final AtomicBoolean isProcessing;
    public final kotlinx.coroutines.channels.Channel pricingChannel;
    public final kotlinx.coroutines.flow.Flow eventQueue;

    public MultiPricingViewModel(AppSettings cashierConfig, PaymentProxy paymentProxy, PaymentResponseHelper paymentResponseHelper, OpcUploadHelper opcUploadHelper, EReceiptCoordinator eReceiptCoordinator) {
        Intrinsics.checkNotNullParameter(cashierConfig, "cashierConfig");
        Intrinsics.checkNotNullParameter(paymentProxy, "paymentProxy");
        Intrinsics.checkNotNullParameter(paymentResponseHelper, "paymentResponseHelper");
        Intrinsics.checkNotNullParameter(opcUploadHelper, "opcUploadHelper");
        Intrinsics.checkNotNullParameter(eReceiptCoordinator, "eReceiptCoordinator");
        this.cashierConfig = cashierConfig;
        this.paymentProxy = paymentProxy;
        this.paymentResponseHelper = paymentResponseHelper;
        this.opcUploadHelper = opcUploadHelper;
        this.eReceiptCoordinator = eReceiptCoordinator;
        this.isProcessing = new AtomicBoolean(false);
        kotlinx.coroutines.channels.Channel channel = kotlinx.coroutines.channels.ChannelKt.Channel(0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
        this.pricingChannel = channel;
        this.eventQueue = kotlinx.coroutines.flow.FlowKt.receiveAsFlow(channel);
    }

    public static final GlobalAidlRequest buildPurchaseRequest(MultiPricingViewModel multiPricingViewModel, int amount) {
        int currencyCode = multiPricingViewModel.cashierConfig.readInt("CurrencyCode");
        // The decimal count comes from the currency registry entry for the configured CurrencyCode
        // setting.
        int decimalPlaces = CurrencyRegistry.findCurrency(currencyCode).decimals;
        // amount scaled to the currency's minor units
        long multiplier = 1L;
        // Multiplies by 10 once per decimal place: 2 places give 100, and 0 places leave 1.
        for (int i = 0; i < decimalPlaces; i++) {
            multiplier *= 10L;
        }
        // amount is an int but multiplier is a long, so the product is computed in long; for
        // example, amount 25 with 2 decimals gives "2500".
        String transAmount = String.valueOf(amount * multiplier);
        GlobalAidlRequest request = new GlobalAidlRequest();
        request.setTransType(GlobalAidlRequest.Purchase);
        request.setTransAmount(transAmount);
        request.setCurrencyCode(String.valueOf(currencyCode));
        String uuid = UUID.randomUUID().toString();
        // Strips the hyphens from a random UUID, leaving 32 hexadecimal characters, so each
        // request gets a fresh index code.
        request.setTransIndexCode(kotlin.text.StringsKt.replace(uuid, "-", "", false));
        return request;
    }

    /**
     * Returns false for a blank string and for text that is not a JSON object (after logging the
     * error). It also returns false when TransResult is missing or is neither a boolean nor the
     * text true or false.
     */
    public static final boolean isTransResultTrue(MultiPricingViewModel multiPricingViewModel, String str) {
        boolean z = false;
        if (!kotlin.text.StringsKt.isBlank(str)) {
            try {
                z = new JSONObject(str).optBoolean("TransResult", false);
            } catch (Exception e) {
                AppLogger.errorLogWithThrowable("MultiPricingViewModel", "isTransResultTrue parse failed", e);
            }
        }
        return z;
    }

    /**
     * The default comes first and the key second. Null text, text that is empty after trimming,
     * non-numeric text and text outside the int range all return defaultValue. For example, " 30 "
     * gives 30, while "3.5" gives the default.
     */
    public final int readIntConfig(int defaultValue, String key) {
        AppSettings appSettings = this.cashierConfig;
        Intrinsics.checkNotNullParameter(appSettings, "cashierConfig");
        String value = appSettings.readString(key);
        String strTrim;
        if (value != null) {
            strTrim = kotlin.text.StringsKt.trim(value).toString();
        } else {
            strTrim = null;
        }
        if (strTrim != null && strTrim.length() != 0) {
            Integer parsed = kotlin.text.StringsKt.toIntOrNull(strTrim);
            if (parsed != null) {
                defaultValue = parsed;
            }
        }
        return defaultValue;
    }
}
