/*
 * Wraps one PaymentProxy in a final field so it can be passed around as a single object.
 */
package app.cashier.config;

import app.payment7.PaymentProxy;

public final class PaymentProxyHolder {
    public final PaymentProxy paymentProxy;

    public PaymentProxyHolder(PaymentProxy paymentProxy) {
        this.paymentProxy = paymentProxy;
    }
}
