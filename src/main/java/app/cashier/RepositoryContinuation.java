/*
 * Continuation for StaffedViewModel.performOperation. When resumed, it stores the incoming result,
 * sets the sign bit of resumeLabel and calls performOperation again, passing itself as the
 * continuation and null for the other seven arguments.
 */
package app.cashier;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryContinuation extends ContinuationImpl {

    public StaffedViewModel savedRepository;
    public Object result;
    public int resumeLabel;
    public final StaffedViewModel repository;

    public RepositoryContinuation(final StaffedViewModel repository, final Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the sign bit before re-entering performOperation with this object and null
        // arguments; label 1 becomes 0x80000001.
        this.resumeLabel |= Integer.MIN_VALUE;
        return repository.performOperation(null, null, null, null, null, null, null, this);
    }
}
