/*
 * Coroutine body that runs one Room query, a BatchQueryFunction built with 8, on the batch
 * database and returns its result as a TransactionRecord. invoke makes a fresh instance with
 * create and runs it at once.
 */
package app.cashier;

import app.batch.BatchQueryFunction;
import app.batch2.BatchDao;
import app.batch2.TransactionRecord;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ReadPrinterInfoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final StaffedViewModel repository;

    public ReadPrinterInfoCoroutine(final StaffedViewModel repository, final Continuation completion) {
        super(2, completion);
        this.repository = repository;
    }

    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        return new ReadPrinterInfoCoroutine(repository, completion);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return ((ReadPrinterInfoCoroutine) create((CoroutineScope) p1, (Continuation) p2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when resumed with a failed result.
        ResultKt.throwOnFailure(result);
        final BatchDao dao = repository.getBatchRepository().getDao();
        final BatchQueryFunction query = new BatchQueryFunction(8);
        // performBlocking runs the query read-only and outside a transaction, and blocks the
        // calling thread until it ends; the cast throws ClassCastException if the query yields
        // another type.
        return (TransactionRecord) androidx.room.util.DBUtil.performBlocking((androidx.room.RoomDatabase) dao.db, true, false, query);
    }
}
