/*
 * Builds the list of BatchDetail entries for a StaffedViewModel's settlements. It reads all
 * settlement rows, loads each settlement's transaction rows with a separate query, wraps each pair
 * in a StaffedSettlementDetail and converts it with BatchStatsBuilder. All database work runs
 * blocking on whichever thread executes the body, which never suspends.
 */
package app.cashier;

import java.util.ArrayList;
import java.util.List;

import app.adapters.BatchStatsBuilder;
import app.batch.BatchQueryFunction;
import app.batch2.SettledBatchTransDao;
import app.batch2.StaffedBatchRepository;
import app.batch2.StaffedSettlementDetail;
import app.batch2.StaffedSettlementInfoEntity;
import app.batch2.TransCleanupQuery;
import app.batch2.SettlementInfoDao;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.transaction.model.BatchDetail;

public final class MapOrderStatusCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StaffedViewModel this$0;

    public MapOrderStatusCoroutine(StaffedViewModel repository, Continuation continuation) {
        super(2, continuation);
        this.this$0 = repository;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MapOrderStatusCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MapOrderStatusCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        StaffedBatchRepository batchRepository = this.this$0.getBatchRepository();
        SettlementInfoDao settleDao = batchRepository.getSettleDao();
        BatchQueryFunction transactionQueryDao = new BatchQueryFunction(10);
        // Read-only query run outside a transaction on the settlement DAO's database; the order of
        // its rows sets the order of the output.
        Iterable<StaffedSettlementInfoEntity> iterable = (List) androidx.room.util.DBUtil.performBlocking(settleDao.primary, true, false, transactionQueryDao);
        // Presizes the list to the result's size when it is a Collection, and to 10 otherwise.
        int sizeOf = kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10);
        ArrayList arrayList = new ArrayList(sizeOf);
        // One extra query per settlement: three settlements mean four database round trips in all,
        // and an empty settlement list gives an empty result.
        for (StaffedSettlementInfoEntity staffedSettlementInfoEntity : iterable) {
            SettledBatchTransDao summaryDao = batchRepository.getSummaryDao();
            long batchId = staffedSettlementInfoEntity.id;
            summaryDao.getClass();
            TransCleanupQuery transCleanupQuery = new TransCleanupQuery(batchId, 4);
            arrayList.add(new StaffedSettlementDetail(staffedSettlementInfoEntity, (List) androidx.room.util.DBUtil.performBlocking(summaryDao.first, true, false, transCleanupQuery)));
        }
        ArrayList arrayList2 = new ArrayList();
        // Entries that buildFromRaw turns into null are dropped, so the output can be shorter than
        // the settlement list but never longer.
        for (StaffedSettlementDetail staffedSettlementDetail : (ArrayList<StaffedSettlementDetail>) arrayList) {
            BatchDetail fromRaw = BatchStatsBuilder.buildFromRaw(staffedSettlementDetail);
            if (fromRaw != null) {
                arrayList2.add(fromRaw);
            }
        }
        return arrayList2;
    }
}
