/*
 * Resumption state for PaymentProxy.resolvePaymentResult, keeping a JSONObject and a text across
 * suspensions. invokeSuspend saves the delivered result, sets label's sign bit while keeping its
 * low bits, and calls resolvePaymentResult again with this object as the last argument.
 */
package app.payment7;

import org.json.JSONObject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class ResolvePaymentResultContinuation extends ContinuationImpl {
    public JSONObject jsonObject;
    public String text;
    public int label;
    public Object result;
    public final PaymentProxy proxy;

    public ResolvePaymentResultContinuation(PaymentProxy paymentProxy, Continuation continuation) {
        super(continuation);
        this.proxy = paymentProxy;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.proxy.resolvePaymentResult(null, null, false, null, null, null, this);
    }
}
