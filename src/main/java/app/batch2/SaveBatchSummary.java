/*
 * Closes out a batch settlement in one suspend body. It totals pre-auth figures from local
 * transactions, writes a settlement header, and then attaches both the host-reported items and the
 * local transaction rows to that header's returned id. It then runs a further write on the
 * transaction table, deletes transactions older than 45 days and trims old settlement headers.
 * Every database step goes through DBUtil.performBlocking in the order written, and the body never
 * returns COROUTINE_SUSPENDED, so it finishes in one call.
 */
package app.batch2;

import com.brarovik.payment.aidl.BatchDetailInfo;
import com.brarovik.payment.aidl.GlobalAidlResponse;

import androidx.room.util.StringUtil;

import app.adapters.BatchStatsBuilder;
import app.batch.BatchQueryFunction;
import app.keepalive.AppLogger;
import app.transaction.model.StaffedBatchHoldStatsUi;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class SaveBatchSummary extends SuspendLambda implements Function1<Object, Object> {
    public final StaffedBatchRepository repo;
    public final BatchDetailInfo.BatchDetailSummary summary;
    public final GlobalAidlResponse response;
    public final BatchDetailInfo info;


    public SaveBatchSummary(StaffedBatchRepository repo, BatchDetailInfo.BatchDetailSummary summary, GlobalAidlResponse response, BatchDetailInfo info, Continuation continuation) {
        super(1, continuation);
        this.repo = repo;
        this.summary = summary;
        this.response = response;
        this.info = info;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new SaveBatchSummary(this.repo, this.summary, this.response, this.info, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((SaveBatchSummary) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        List knownBrands = BatchStatsBuilder.KNOWN_BRANDS;
        SimpleDateFormat dateFormat = StaffedBatchRepository.DATE_FORMAT;
        StaffedBatchRepository repo = this.repo;
        BatchDao transDao = repo.getTransDao();
        // BatchQueryFunction(6) runs as a read-only query, and sumSelected totals its rows. Only
        // preAuthCount and preAuthAmount from that total reach the header below.
        StaffedBatchHoldStatsUi stats = BatchStatsBuilder.sumSelected((List) androidx.room.util.DBUtil.performBlocking(
                (androidx.room.RoomDatabase) transDao.database, true, false, new BatchQueryFunction(6)));

        // Save the settlement summary
        SettlementInfoDao settlementDao = repo.getSettleDao();
        BatchDetailInfo.BatchDetailSummary summary = this.summary;
        GlobalAidlResponse response = this.response;
        // The header is given id 0L here. The id returned by insert is what links every item row
        // written below, and the timestamp is the local time of saving.
        StaffedSettlementInfoEntity entity = new StaffedSettlementInfoEntity(0L, summary.getMid(), summary.getTid(),
                summary.getBatchId(), response.getMerchantName(), response.getMerchantAddress(),
                response.getMerchantCity(), response.getMerchantState(), response.getMerchantCityCode(),
                response.getMerchantTelephone(), response.getRespCode(), summary.getCurrencyCode(),
                System.currentTimeMillis(), stats.preAuthCount, stats.preAuthAmount);
        long settlementId = settlementDao.insert(entity);

        // Store the settlement items reported by the host
        Iterable transList = this.info.getSettlementList();
        // A missing host list is treated as empty, so no host rows are built and the insert below
        // is skipped.
        if (transList == null) {
            transList = kotlin.collections.EmptyList.INSTANCE;
        }
        ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(transList, 10));
        // Host items are stored with the flag false, which sets them apart from the local rows
        // added later with true. A null Long amount stays null rather than becoming text.
        for (BatchDetailInfo.BatchSettlementItem item : (Iterable<BatchDetailInfo.BatchSettlementItem>) transList) {
            String batchId = summary.getBatchId();
            Long amountVal = item.getAmount();
            String amount = amountVal != null ? amountVal.toString() : null;
            arrayList2.add(new StaffedSettledBatchTransEntity(settlementId, batchId, false, amount, item.getSurchargeAmount(),
                    item.getTipAmount(), item.getTransId(), item.getTranTime(), item.getTransType(),
                    item.getOriTransType(), item.getOriTransId(), item.getCardType(), item.getCardNum()));
        }
        // The insert is skipped for an empty list, so no empty batch insert is issued.
        if (!arrayList2.isEmpty()) {
            SettledBatchTransDao summaryDao = repo.getSummaryDao();
            summaryDao.insert(arrayList2);
        }

        // Store the local transactions of the batch
        BatchDao transDao1 = repo.getTransDao();
        // BatchQueryFunction(7) is a read-only query whose rows become the local side of this
        // settlement.
        Iterable transactionRecords = (List) androidx.room.util.DBUtil.performBlocking((androidx.room.RoomDatabase) transDao1.database, true,
                false, new BatchQueryFunction(7));
        ArrayList arrayList3 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(transactionRecords, 10));
        for (TransactionRecord transactionRecord : (Iterable<TransactionRecord>) transactionRecords) {
            String batchId = summary.getBatchId();
            String trimmed = transactionRecord.transDate;
            // transDate is trimmed. A blank value becomes null, a value of 14 or more characters
            // is reformatted, and a shorter value is kept as the trimmed text.
            String str = trimmed != null ? StringsKt.trim((CharSequence) trimmed).toString() : null;
            if (str == null) {
                str = "";
            }
            if (str.length() == 0) {
                str = null;
            } else if (str.length() >= 14) {
                try {
                    // Only the first 14 characters are parsed with DATE_FORMAT_SECOND and then
                    // rewritten with SETTLEMENT_TIME_FORMAT, so any extra characters are dropped
                    // on success. If parsing fails, the trimmed text is stored unchanged and the
                    // error is logged.
                    Date date = StaffedBatchRepository.DATE_FORMAT_SECOND.parse(kotlin.text.StringsKt.take(str, 14));
                    DateFormat displayFormat = StaffedBatchRepository.SETTLEMENT_TIME_FORMAT;
                    str = displayFormat.format(date);
                } catch (Exception e) {
                    AppLogger.errorLogWithThrowable("StaffedBatchTransRepo", "toSettlementTranTime failed: ".concat(str), e);
                }
            }
            // Local rows carry no surcharge, original-transaction or card fields. Their amount is
            // the record's transAmount string as stored.
            arrayList3.add(new StaffedSettledBatchTransEntity(settlementId, batchId, true, transactionRecord.transAmount, null,
                    transactionRecord.tipAmount, transactionRecord.transId, str, transactionRecord.transType, null,
                    null, null, null));
        }
        if (!arrayList3.isEmpty()) {
            SettledBatchTransDao summaryDao = repo.getSummaryDao();
            summaryDao.insert(arrayList3);
        }

        BatchDao transDao2 = repo.getTransDao();
        // A write that runs inside a transaction (not read-only) on the transaction table. It runs
        // after both item lists are saved and before the age cleanup.
        androidx.room.util.DBUtil.performBlocking((androidx.room.RoomDatabase) transDao2.database, false, true, new BatchQueryFunction(5));

        // Clean up transactions older than 45 days
        long boundaryTime = System.currentTimeMillis() - (45L * 24 * 60 * 60 * 1000);
        BatchDao dao = repo.getTransDao();
        androidx.room.util.DBUtil.performBlocking((androidx.room.RoomDatabase) dao.database, false, true, new TransCleanupQuery(boundaryTime, 3));

        // Trim settlement history
        SettlementInfoDao settlementDao1 = repo.getSettleDao();
        // Reads the ids of the settlement headers chosen for trimming. An empty result skips the
        // delete entirely, so an empty IN list is never built.
        List settlementIds = (List) androidx.room.util.DBUtil.performBlocking((androidx.room.RoomDatabase) settlementDao1.primary, true, false,
                new PendingTransQuery((byte) 0, 1));
        if (!settlementIds.isEmpty()) {
            SettlementInfoDao settlementDao2 = repo.getSettleDao();
            StringBuilder objR = new StringBuilder();
            objR.append("DELETE FROM staffed_settlement_info WHERE id IN (");
            // appendPlaceholders writes one "?" per id, separated by commas, so three ids give "IN
            // (?,?,?)". execute binds them in order from settlementIds.
            StringUtil.appendPlaceholders(objR, settlementIds.size());
            String sql = objR.append(")").toString();
            settlementDao2.execute(sql, settlementIds);
            AppLogger.infoLogTagged("trimSettlementHistory deleted " + settlementIds.size() + " old settlement records",
                    "StaffedBatchTransRepo");
        }

        return Unit.INSTANCE;
    }
}
