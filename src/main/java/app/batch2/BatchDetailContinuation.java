/*
 * Holds the suspended state of StaffedBatchRepository.archiveOnSettle as a coroutine continuation,
 * keeping the batch detail, step label and last result across a suspension.
 */
package app.batch2;

import com.brarovik.payment.aidl.BatchDetailInfo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BatchDetailContinuation extends ContinuationImpl {
    public BatchDetailInfo.BatchDetailSummary batchDetail;
    public int label;
    public Object result;
    public final StaffedBatchRepository this$0;

    public BatchDetailContinuation(StaffedBatchRepository batchDetailRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = batchDetailRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit lets archiveOnSettle, re-entered with this object, tell a
        // resumption apart from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.archiveOnSettle(null, this);
    }
}
