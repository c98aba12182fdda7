/*
 * Refreshes StaffedViewModel's pending transaction list. It first runs a cleanup query on the
 * transaction table with a cutoff 45 days before now. It then reads the transaction records, logs
 * each one and posts the filtered, sorted result to pendingTransactions. The database calls block
 * the running thread, and the body never suspends.
 */
package app.cashier;

import java.util.Iterator;
import java.util.List;

import app.batch2.StaffedBatchRepository;
import app.batch2.TransCleanupQuery;
import app.batch2.BatchDao;
import app.batch2.TransactionRecord;
import app.keepalive.AppLogger;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.batch.BatchQueryFunction;

public final class QueryTransactionsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StaffedViewModel this$0;

    public QueryTransactionsCoroutine(StaffedViewModel repository, Continuation continuation) {
        super(2, continuation);
        this.this$0 = repository;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new QueryTransactionsCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((QueryTransactionsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        StaffedViewModel paymentRepository = this.this$0;
        StaffedBatchRepository batchRepository = paymentRepository.getBatchRepository();
        // 45 days before now
        long currentTimeMillis = System.currentTimeMillis() - 3888000000L;
        BatchDao transDao = batchRepository.getTransDao();
        transDao.getClass();
        TransCleanupQuery cleanupQuery = new TransCleanupQuery(currentTimeMillis, 3);
        // This call is writable and runs inside a transaction. It runs before the read so that the
        // list below reflects the cleanup.
        androidx.room.util.DBUtil.performBlocking(transDao.database, false, true, cleanupQuery);
        BatchDao transDao2 = batchRepository.getTransDao();
        BatchQueryFunction transactionQueryDao = new BatchQueryFunction(3);
        // This second read is read-only and runs outside a transaction.
        List list = (List) androidx.room.util.DBUtil.performBlocking(transDao2.database, true, false, transactionQueryDao);
        AppLogger.infoLogTagged("list result:", "TAGG");
        Iterator it = list.iterator();
        while (it.hasNext()) {
            AppLogger.infoLogTagged(String.valueOf((TransactionRecord) it.next()), "TAGG");
        }
        // postValue can be called from a background thread; observers get the value later on the
        // main thread, and if two posts land before that only the last one is delivered.
        paymentRepository.pendingTransactions.postValue(paymentRepository.filterAndSortItems(list));
        return Unit.INSTANCE;
    }
}
