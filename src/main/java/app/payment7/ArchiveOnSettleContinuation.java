/*
 * Holds the suspended state of PaymentProxy.archiveOnSettleIfNeeded. On resumption, invokeSuspend
 * stores the delivered result, sets label's sign bit without touching its lower bits, and
 * re-enters that method with this object as its continuation.
 */
package app.payment7;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class ArchiveOnSettleContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PaymentProxy proxy;

    public ArchiveOnSettleContinuation(PaymentProxy paymentProxy, Continuation continuation) {
        super(continuation);
        this.proxy = paymentProxy;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.proxy.archiveOnSettleIfNeeded(null, this);
    }
}
