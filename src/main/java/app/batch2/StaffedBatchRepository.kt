package app.batch2

import android.content.Context
import app.dbtx.TransactionRunner
import app.keepalive.AppLogger
import app.storage.SqlDatabase
import app.tasks.IndexedCall
import com.qmuiteam.qmui.arch.effect.a_2
import com.brarovik.opc.db.OpcTransDatabase
import com.brarovik.payment.aidl.BatchDetailInfo
import com.brarovik.payment.aidl.GlobalAidlRequest
import com.brarovik.payment.aidl.GlobalAidlResponse
import com.brarovik.util.GsonUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StaffedBatchRepository(@JvmField val context: Context) {

    /**
     * Each access fetches the database again, and the dao from it.
     */
    val transactionDao: StaffedTransactionDao
        get() = OpcDatabaseProvider.getDatabase(context).transactionDao()

    val summaryDao: StaffedBatchSummaryDao
        get() = OpcDatabaseProvider.getDatabase(context).batchSummaryDao()

    val settleDao: ActionModeHelper
        get() = OpcDatabaseProvider.getDatabase(context).settlementDao()

    suspend fun archiveOnSettle(response: GlobalAidlResponse?) {
        val detailInfo: BatchDetailInfo? = response?.batchDetailInfo
        if (detailInfo == null) {
            AppLogger.warnLog("StaffedBatchTransRepo", "archiveOnSettle skipped: summary is null")
            return
        }
        val summary = detailInfo.summary
        if (summary == null) {
            AppLogger.warnLog("StaffedBatchTransRepo", "archiveOnSettle skipped: summary is null")
            return
        }
        val database: OpcTransDatabase = OpcDatabaseProvider.getDatabase(context)
        // The settlement archive is written in a single database transaction.
        TransactionRunner.runInTransaction(
            database,
            ArchiveSettlementTask(this, summary, response, detailInfo, null),
        )
        AppLogger.infoLogTagged("archiveOnSettle batchId=${summary.batchId} settlementId done", "StaffedBatchTransRepo")
    }

    fun queryBetween(startAt: String, endAt: String): List<Any?> {
        val start = startAt.trim()
        val end = endAt.trim()
        // A bound that is blank after trimming returns an empty list without querying.
        if (start.isEmpty() || end.isEmpty()) return emptyList()
        val dao = transactionDao
        return a_2.t(dao.database as SqlDatabase, true, false, StringPairCall(start, end, 2)) as List<Any?>
    }

    fun queryByDigits(digits: String): List<Any?> {
        val key = digits.trim()
        // Only exactly four digits are accepted. Char.isDigit also accepts non-ASCII Unicode
        // digits.
        if (key.length != 4 || !key.all { it.isDigit() }) return emptyList()
        val dao = transactionDao
        // Loads every row, then filters and sorts them in memory.
        val all = a_2.t(dao.database as SqlDatabase, true, false, IndexedCall(6)) as List<Any?>
        return all.asSequence()
            .filter(StringArgCall(key, 2))
            .sortedWith(TransactionOrderComparator())
            .toList()
    }

    fun findSettlement(settlementId: String): StaffedSettlementRecord? {
        val dao = transactionDao
        val key = settlementId.trim()
        return a_2.t(dao.database as SqlDatabase, true, false, StringArgCall(key, 5)) as StaffedSettlementRecord?
    }

    fun findCurrentBatch(): StaffedSettlementDetail? {
        val dao = settleDao
        // For this dao the SqlDatabase is kept in intArray.
        val latest = a_2.t(dao.intArray as SqlDatabase, true, false, IndexedCall(9)) as StaffedSettlementInfoEntity?
            ?: return null
        val summaries = summaryDao
        val batchSummary = a_2.t(summaries.database as SqlDatabase, true, false, IdArgCall(latest.id, 4)) as List<Any?>
        return StaffedSettlementDetail(
            settlementInfo = latest,
            batchSummary = batchSummary,
        )
    }

    suspend fun saveSuccessfulCardTransaction(
        outTransType: String,
        resultJson: String,
        amountText: String,
    ): Boolean {
        // The caller's type and the type parsed from the result must both be in the success set.
        if (outTransType !in SUCCESS_TRANS_TYPES) return false
        val sdk = try {
            GsonUtils.getInstance().fromJson(GlobalAidlResponse::class.java, resultJson)
        } catch (error: Exception) {
            AppLogger.errorLogWithThrowable(
                "StaffedBatchTransRepo",
                "saveSuccessfulCardTransactionForPrint parse failed",
                error,
            )
            // A parse failure is logged and reported as not saved.
            return false
        }
        if (!sdk.transResult) return false
        val type = sdk.transType.orEmpty()
        if (type !in SUCCESS_TRANS_TYPES) return false
        TransactionRunner.runInTransaction(
            OpcDatabaseProvider.getDatabase(context),
            SaveTransactionTask(this, sdk, amountText, null),
        )
        // True is returned only after the transaction runs; an exception from it propagates
        // instead.
        return true
    }

    companion object {
        @JvmField
        val DATE_FORMAT_DAY = SimpleDateFormat("yyyyMMdd", Locale.US)

        @JvmField
        val DATE_FORMAT_SECOND = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)

        @JvmField
        val DATE_FORMAT_DISPLAY = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

        @JvmField
        val SUCCESS_TRANS_TYPES = setOf(
            GlobalAidlRequest.Purchase,
            GlobalAidlRequest.Reversal,
            GlobalAidlRequest.Refund,
            GlobalAidlRequest.PreAuth,
            GlobalAidlRequest.IncrementalAuth,
            GlobalAidlRequest.AuthCompletion,
            GlobalAidlRequest.TipAdjust,
            GlobalAidlRequest.AuthVoid,
        )

        // Receipt numbers are the day followed by a six-digit counter stored per day.
        @JvmStatic
        fun nextTransNo(repository: StaffedBatchRepository): String {
            val today = DATE_FORMAT_DAY.format(Date())
            val context = repository.context
            val counterDao = OpcDatabaseProvider.getDatabase(context).receiptCounterDao()
            val current = a_2.t(counterDao.database as SqlDatabase, true, false, StringArgCall(today, 6))
                as StaffedReceiptNoCounterEntity?
            val counter = if (current == null) 0 else current.lastSeq + 1
            if (current == null) {
                val writeDao = OpcDatabaseProvider.getDatabase(context).receiptCounterDao()
                val entity = StaffedReceiptNoCounterEntity(today, counter)
                a_2.t(writeDao.database as SqlDatabase, false, true, CounterWriteCall(writeDao, entity, 1))
            } else {
                val writeDao = OpcDatabaseProvider.getDatabase(context).receiptCounterDao()
                val entity = StaffedReceiptNoCounterEntity(current.date, counter)
                a_2.t(writeDao.database as SqlDatabase, false, true, CounterWriteCall(writeDao, entity, 0))
            }
            // Counter 7 appends 000007 to the day. A counter above 999999 produces more than six
            // digits.
            return today + String.format(Locale.US, "%06d", counter)
        }
    }
}
