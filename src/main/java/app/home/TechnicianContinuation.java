/*
 * Keeps the state of TechnicianModeFragment.handleAction across suspension. When resumed, it
 * stores the result, sets the sign bit of suspendState and calls handleAction again with itself.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TechnicianContinuation extends ContinuationImpl {
    public TechnicianModeFragment fragment;
    public Object result;
    public int suspendState;
    public final TechnicianModeFragment fragmentRef;

    public TechnicianContinuation(TechnicianModeFragment technicianModeFragment, Continuation continuation) {
        super(continuation);
        this.fragmentRef = technicianModeFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.suspendState |= Integer.MIN_VALUE;
        return this.fragmentRef.handleAction(0, this);
    }
}
