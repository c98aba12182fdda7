/*
 * Continuation object for BatchDao's suspending loadBatchDetails. On each resumption it stores the
 * result, flags itself and calls loadBatchDetails again with itself, so the method goes on from
 * where it suspended.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.batch2.BatchDao;

public final class RContinuation extends ContinuationImpl {
    public BatchDao target;
    public Object result;
    public int labelBits;
    public final BatchDao owner;

    public RContinuation(BatchDao batchDao, Continuation continuation) {
        super(continuation);
        this.owner = batchDao;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Flags the call as a resumption of the suspended state machine.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.loadBatchDetails(this);
    }
}
