/*
 * Fills a GlobalAidlRequest passed in as the single argument, using an id and an amount fixed at
 * construction, and returns Unit.INSTANCE so Kotlin callers can use it as a unit-returning lambda.
 * The constructor's mode decides whether the pair becomes an original transaction id with a tip,
 * or a transaction scheme with a surcharge.
 */
package app.payment6;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import com.brarovik.payment.aidl.GlobalAidlRequest;

import java.math.BigDecimal;

public final class AidlRequestAction implements Function1 {
    public final int mode;
    public final String oriTransId;
    public final BigDecimal tipAmount;

    /**
     * Parameter order (transId, amount, mode) differs from the field order.
     */
    public AidlRequestAction(String transId, BigDecimal amount, int mode) {
        this.mode = mode;
        this.oriTransId = transId;
        this.tipAmount = amount;
    }

    // Mode 0 fills a tip adjustment; any other mode sets the scheme and surcharge.
    @Override
    public Object invoke(Object p1) {
        String transId = this.oriTransId;
        BigDecimal amount = this.tipAmount;
        GlobalAidlRequest request;
        switch (this.mode) {
            case 0:
                // The cast throws ClassCastException if the argument is not a GlobalAidlRequest.
                request = (GlobalAidlRequest) p1;
                request.setOriTransId(transId);
                // Mode 0 needs a non-null amount, because toString is called on it directly.
                request.setTipAmount(amount.toString());
                break;
            default:
                request = (GlobalAidlRequest) p1;
                request.setTransScheme(transId);
                // A null amount leaves the surcharge null rather than the text "null"; an amount
                // of 1.50 is sent as "1.50".
                String str = null;
                if (amount != null) {
                    str = amount.toString();
                }
                request.setSurchargeAmount(str);
                break;

        }

        return Unit.INSTANCE;
    }
}
