/*
 * Resumption state for the static PaymentProxy.performPaymentInternal, which takes the proxy as
 * its first argument. invokeSuspend saves the result, sets label's sign bit while keeping its low
 * bits, and calls back in with this object.
 */
package app.payment7;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class PerformPaymentInternalContinuation extends ContinuationImpl {
    public PaymentProxy savedProxy;
    public String firstText;
    public String secondText;
    public Object result;
    public int label;
    public final PaymentProxy proxy;

    public PerformPaymentInternalContinuation(PaymentProxy paymentProxy, Continuation continuation) {
        super(continuation);
        this.proxy = paymentProxy;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return PaymentProxy.performPaymentInternal(this.proxy, null, this);
    }
}
