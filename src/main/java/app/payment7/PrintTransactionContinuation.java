/*
 * Resumption state for PaymentProxy.printTransaction. invokeSuspend stores the result, sets
 * label's sign bit and re-enters printTransaction, passing this object as the first argument,
 * where that method takes its continuation.
 */
package app.payment7;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class PrintTransactionContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public String firstText;
    public String secondText;
    public final PaymentProxy proxy;

    public PrintTransactionContinuation(PaymentProxy paymentProxy, Continuation continuation) {
        super(continuation);
        this.proxy = paymentProxy;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.proxy.printTransaction(this, null, null);
    }
}
