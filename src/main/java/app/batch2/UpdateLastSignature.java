/*
 * Attaches a signature to one stored transaction. It reads a single record with
 * BatchQueryFunction(8), and if one comes back, writes the signature to that row by its id and
 * logs its receipt number. The read and the write are separate performBlocking calls, so the write
 * targets the row found at read time.
 */
package app.batch2;

import java.text.SimpleDateFormat;

import app.batch.BatchQueryFunction;
import app.keepalive.AppLogger;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class UpdateLastSignature extends SuspendLambda implements Function1<Object, Object> {
    public final StaffedBatchRepository repo;
    public final String signature;

    public UpdateLastSignature(StaffedBatchRepository repo, String str, Continuation continuation) {
        super(1, continuation);
        this.repo = repo;
        this.signature = str;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new UpdateLastSignature(this.repo, this.signature, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((UpdateLastSignature) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SimpleDateFormat dateFormat = StaffedBatchRepository.DATE_FORMAT;

        BatchDao dao = this.repo.getTransDao();
        TransactionRecord record = (TransactionRecord) androidx.room.util.DBUtil.performBlocking((androidx.room.RoomDatabase) dao.database, true,
                false, new BatchQueryFunction(8));

        // When no record is found, nothing is written or logged, and the coroutine still completes
        // with Unit.
        if (record == null) {
            return Unit.INSTANCE;
        }

        BatchDao dao2 = this.repo.getTransDao();
        // Kind 0 is passed here, whereas SaveCardTransaction passes status strings with kind 1.
        // The write runs inside a transaction and is keyed by record.id.
        androidx.room.util.DBUtil.performBlocking((androidx.room.RoomDatabase) dao2.database, false, true,
                new UpdateBatchTransFunction(record.id, this.signature, 0));

        // Logs the updated record's receipt number.
        AppLogger.infoLogTagged("updateLastTransactionSignature receiptNo=" + record.receiptNo, "StaffedBatchTransRepo");
        return Unit.INSTANCE;
    }
}
