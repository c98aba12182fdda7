/*
 * Holds the suspended state of StOrderDetailWaitingFragment.pollOrderDetail: two long values, a
 * callback, the last result and a label. On resume it stores the result and sets the sign bit of
 * label. It then calls pollOrderDetail again with this object, passing 0, 0L and null as the other
 * arguments.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class OrderPaymentContinuation extends ContinuationImpl {
    public long startMillis;
    public long endMillis;
    public Function1 callback;
    public Object result;
    public int label;
    public final StOrderDetailWaitingFragment owner;

    public OrderPaymentContinuation(final StOrderDetailWaitingFragment owner, final Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return StOrderDetailWaitingFragment.pollOrderDetail(this.owner, 0, 0L, null, this);
    }
}
