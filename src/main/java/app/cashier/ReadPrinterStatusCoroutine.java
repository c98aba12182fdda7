/*
 * Coroutine body that reads one TransactionRecord from the batch database through Room, using a
 * BatchQueryFunction built with 4. invoke creates a fresh instance with create and runs
 * invokeSuspend at once with Unit.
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

public final class ReadPrinterStatusCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final StaffedViewModel repository;

    public ReadPrinterStatusCoroutine(final StaffedViewModel repository, final Continuation completion) {
        super(2, completion);
        this.repository = repository;
    }

    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        return new ReadPrinterStatusCoroutine(repository, completion);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return ((ReadPrinterStatusCoroutine) create((CoroutineScope) p1, (Continuation) p2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before any query runs.
        ResultKt.throwOnFailure(result);
        final BatchDao dao = repository.getBatchRepository().getDao();
        final BatchQueryFunction query = new BatchQueryFunction(4);
        // The two flags ask Room for a read-only call with no transaction; performBlocking holds
        // the calling thread until the query returns, and a result of another type fails the cast.
        return (TransactionRecord) androidx.room.util.DBUtil.performBlocking((androidx.room.RoomDatabase) dao.db, true, false, query);
    }
}
