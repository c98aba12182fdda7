/*
 * Continuation object for checkOperationPass on any BaseFragment. On each resumption it stores the
 * result, flags itself and calls checkOperationPass again with itself, so the check goes on from
 * where it suspended.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class XContinuation extends ContinuationImpl {
    public BaseFragment target;
    public Object result;
    public int labelBits;
    public final BaseFragment owner;

    public XContinuation(BaseFragment baseFragment, Continuation continuation) {
        super(continuation);
        this.owner = baseFragment;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Flags the call as a resumption of the suspended state machine.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.checkOperationPass(this);
    }
}
