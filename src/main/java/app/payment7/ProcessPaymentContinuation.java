/*
 * Resumption state for PaymentProxy.processPayment, with public slots for texts, flags, counts, a
 * value and a Ref.ObjectRef box that the method keeps across suspensions. invokeSuspend stores the
 * delivered result, sets label's sign bit without changing its low bits, and re-enters
 * processPayment with this object as the continuation.
 */
package app.payment7;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Ref;

public final class ProcessPaymentContinuation extends ContinuationImpl {
    public PaymentProxy savedProxy;
    public String firstText;
    public String secondText;
    public Ref.ObjectRef ref;
    public Object value;
    public String thirdText;
    public boolean firstFlag;
    public boolean secondFlag;
    public boolean thirdFlag;
    public int firstCount;
    public int secondCount;
    public int thirdCount;
    public Object result;
    public int label;
    public final PaymentProxy proxy;

    public ProcessPaymentContinuation(PaymentProxy paymentProxy, Continuation continuation) {
        super(continuation);
        this.proxy = paymentProxy;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.proxy.processPayment(null, false, false, this);
    }
}
