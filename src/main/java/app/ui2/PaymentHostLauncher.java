/*
 * Runnable that opens PaymentHostActivity, passing the transaction type, amount and currency as
 * intent extras when they have content. It logs the start or the failure together with the reason
 * the launch was requested for.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;

import app.keepalive.AppLogger;

import com.brarovik.opc.ui.PaymentHostActivity;
import com.brarovik.util.StringUtil;

public final class PaymentHostLauncher implements Runnable {
    public final Context context;
    public final String currency;
    public final String amount;
    public final String transType;
    public final String reason;

    /**
     * Arguments come as transType, amount, currency, reason, which is not the field order; all are
     * Strings, so a swapped call still compiles.
     */
    public PaymentHostLauncher(Context context, String transType, String amount, String currency, String reason) {
        this.context = context;
        this.transType = transType;
        this.amount = amount;
        this.currency = currency;
        this.reason = reason;
    }


    @Override
    public final void run() {
        Context context = this.context;
        String reasonForLog = this.reason;
        try {
            Intent startPaymentIntent = new Intent(context, PaymentHostActivity.class);
            startPaymentIntent.addFlags(268435456);
            String transType = this.transType;
            // An extra is written only for a non-null value that StringUtil.isNotEmpty accepts.
            // For an amount of "", the intent carries no extra_trans_amount key at all rather than
            // an empty value.
            if (transType != null) {
                if (!StringUtil.isNotEmpty(transType)) {
                    transType = null;
                }
                if (transType != null) {
                    startPaymentIntent.putExtra("extra_trans_type", transType);
                }
            }
            String amount = this.amount;
            if (amount != null) {
                if (!StringUtil.isNotEmpty(amount)) {
                    amount = null;
                }
                if (amount != null) {
                    startPaymentIntent.putExtra("extra_trans_amount", amount);
                }
            }
            String currency = this.currency;
            if (currency != null) {
                if (!StringUtil.isNotEmpty(currency)) {
                    currency = null;
                }
                if (currency != null) {
                    startPaymentIntent.putExtra("extra_currency_code", currency);
                }
            }
            context.startActivity(startPaymentIntent);
            // The success line is logged only after startActivity returns without throwing.
            AppLogger.debugLogTagged("PaymentHostLauncher", "start PaymentHostActivity, reason=" + reasonForLog);
        } catch (Exception e) {
            AppLogger.errorLogWithThrowable("PaymentHostLauncher", "postStart PaymentHostActivity error, reason=" + reasonForLog, e);
        }
    }
}
