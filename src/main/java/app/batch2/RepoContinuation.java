/*
 * Holds the resume state for the suspending saveSuccessfulCardTransaction on
 * StaffedBatchRepository, and re-enters that method with this object when the coroutine resumes.
 */
package app.batch2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepoContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final StaffedBatchRepository repo;

    public RepoContinuation(StaffedBatchRepository repo, Continuation continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object response) {
        this.result = response;
        // Setting the sign bit makes the repository's state machine treat the call as a resume of
        // the saved state rather than a fresh start, so the arguments can be null here.
        this.state |= Integer.MIN_VALUE;
        return this.repo.saveSuccessfulCardTransaction(null, null, null, this);
    }
}
