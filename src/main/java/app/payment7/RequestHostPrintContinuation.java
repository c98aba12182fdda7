/*
 * Resumption state for PaymentProxy.requestHostPrint, with slots for the proxy and a
 * TransactionRecord kept across suspensions. invokeSuspend stores the result, sets label's sign
 * bit and re-enters requestHostPrint with this object as the continuation.
 */
package app.payment7;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import app.batch2.TransactionRecord;

public final class RequestHostPrintContinuation extends ContinuationImpl {
    public PaymentProxy savedProxy;
    public TransactionRecord record;
    public Object result;
    public int label;
    public final PaymentProxy proxy;

    public RequestHostPrintContinuation(PaymentProxy paymentProxy, Continuation continuation) {
        super(continuation);
        this.proxy = paymentProxy;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.proxy.requestHostPrint(null, this);
    }
}
