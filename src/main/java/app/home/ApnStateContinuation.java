/*
 * Holds the suspended state of ApnFragment.handleAction between suspension points. When resumed,
 * it stores the result, sets the sign bit of suspendState and calls handleAction again with itself
 * as the continuation.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref;

public final class ApnStateContinuation extends ContinuationImpl {
    public Ref.BooleanRef paramFlag;
    public final ApnFragment outer;
    public ApnFragment fragment;
    public Object result;
    public int suspendState;
    public Ref.BooleanRef keyFlag;

    public ApnStateContinuation(ApnFragment apnFragment, Continuation continuation) {
        super(continuation);
        this.outer = apnFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.suspendState |= Integer.MIN_VALUE;
        return this.outer.handleAction(0, this);
    }
}
