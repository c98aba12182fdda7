/*
 * Coroutine body that loads a list from the batch database with a BatchQueryFunction built with 6
 * and passes it through the repository's filterAndSortItems. invoke creates a fresh instance and
 * runs invokeSuspend at once.
 */
package app.cashier;

import app.batch.BatchQueryFunction;
import app.batch2.BatchDao;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ReadTransactionListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final StaffedViewModel repository;

    public ReadTransactionListCoroutine(final StaffedViewModel repository, final Continuation completion) {
        super(2, completion);
        this.repository = repository;
    }

    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        return new ReadTransactionListCoroutine(repository, completion);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return ((ReadTransactionListCoroutine) create((CoroutineScope) p1, (Continuation) p2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result first.
        ResultKt.throwOnFailure(result);
        final BatchDao dao = repository.getBatchRepository().getDao();
        final BatchQueryFunction query = new BatchQueryFunction(6);
        // Read-only, non-transactional Room call that blocks the calling thread; the cast to List
        // fails if the query returns another type.
        final List rawList = (List) androidx.room.util.DBUtil.performBlocking((androidx.room.RoomDatabase) dao.db, true, false, query);
        // Only the output of filterAndSortItems is returned, not the raw query list.
        return repository.filterAndSortItems(rawList);
    }
}
