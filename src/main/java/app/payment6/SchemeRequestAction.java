/*
 * Writes a stored transaction scheme, tip and surcharge into a GlobalAidlRequest passed in as the
 * argument, and returns Unit.INSTANCE. Each amount is sent as BigDecimal.toString, so 2.50 becomes
 * "2.50". A null amount is passed through as null, so either amount may be absent.
 */
package app.payment6;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import com.brarovik.payment.aidl.GlobalAidlRequest;

import java.math.BigDecimal;

public final class SchemeRequestAction implements Function1 {
    public final String transScheme;
    public final BigDecimal tipAmount;
    public final BigDecimal surchargeAmount;

    public SchemeRequestAction(String transScheme, BigDecimal tipAmount, BigDecimal surchargeAmount) {
        this.transScheme = transScheme;
        this.tipAmount = tipAmount;
        this.surchargeAmount = surchargeAmount;
    }

    @Override
    public Object invoke(Object p1) {
        // The cast throws ClassCastException for any other argument type.
        GlobalAidlRequest it = (GlobalAidlRequest) p1;
        it.setTransScheme(this.transScheme);
        String str = null;
        it.setTipAmount(this.tipAmount != null ? this.tipAmount.toString() : null);
        if (this.surchargeAmount != null) {
            str = this.surchargeAmount.toString();
        }
        it.setSurchargeAmount(str);
        return Unit.INSTANCE;
    }
}
