/*
 * Continuation object for BaseFragment.verifyAdminPass on a HomeFragment. On each resumption it
 * stores the result, flags itself and calls verifyAdminPass again with itself, so the check goes
 * on from where it suspended.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WContinuation extends ContinuationImpl {
    public BaseFragment target;
    public Object result;
    public int labelBits;
    public final BaseFragment owner;

    public WContinuation(HomeFragment homeFragment, Continuation continuation) {
        super(continuation);
        this.owner = homeFragment;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Flags the call as a resumption of the suspended state machine.
        this.labelBits |= Integer.MIN_VALUE;
        // The owner field is typed as BaseFragment, but the constructor only accepts a
        // HomeFragment, so this cast holds.
        return BaseFragment.verifyAdminPass((HomeFragment) this.owner, this);
    }
}
