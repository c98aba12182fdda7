/*
 * Carries PaymentProxy.performAgeCheck across suspensions, and its public fields are left for that
 * method to save and restore. invokeSuspend records the resumed result, sets label's sign bit,
 * then re-enters performAgeCheck with this object as the continuation.
 */
package app.payment7;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class PerformAgeCheckContinuation extends ContinuationImpl {
    public PaymentProxy savedProxy;
    public PaymentSession session;
    public String firstText;
    public String secondText;
    public Object result;
    public int label;
    public final PaymentProxy proxy;

    public PerformAgeCheckContinuation(PaymentProxy paymentProxy, Continuation continuation) {
        super(continuation);
        this.proxy = paymentProxy;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.proxy.performAgeCheck(null, false, null, this);
    }
}
