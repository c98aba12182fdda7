/*
 * Holds the suspended state of HomeFragment.handlePayment: a fragment, three ObjectRef holders,
 * the last result and a label. On resume it stores the result and sets the sign bit of label. It
 * then re-enters handlePayment with the fragment and this object.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class PaymentFlowContinuation extends ContinuationImpl {
    public HomeFragment owner;
    public ObjectRef codeHolder;
    public ObjectRef emailHolder;
    public ObjectRef urlHolder;
    public Object result;
    public int label;
    public final HomeFragment fragment;

    public PaymentFlowContinuation(final HomeFragment fragment, final Continuation continuation) {
        super(continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return HomeFragment.handlePayment(this.fragment, this);
    }
}
