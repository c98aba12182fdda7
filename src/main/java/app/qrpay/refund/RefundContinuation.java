/*
 * Holds the resume state of QrRefundHandler.refund while it is suspended and re-enters that method
 * when resumed.
 */
package app.qrpay.refund;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state of the suspending QrRefundHandler.refund call.
 */
public final class RefundContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final QrRefundHandler handler;

    public RefundContinuation(QrRefundHandler handler, Continuation continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the resumed value, sets the sign bit of label, then calls refund again with null
        // as its first argument and this object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return this.handler.refund(null, this);
    }
}
