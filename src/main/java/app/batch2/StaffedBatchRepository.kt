/*
 * Stores and reads card transactions, batch summaries, settlements and receipt counters through
 * DAOs of the database that `OpcDatabaseProvider` returns for the held context. Reads go through
 * Room's `performBlocking` and return once the query finishes. Archiving a settled batch and
 * saving a successful card transaction are suspend calls, each run in one `withTransaction` block.
 * Receipt numbers come from a per-day counter that is read and advanced inside a single
 * transaction. Each DAO property asks the provider for the database again on every access instead
 * of keeping a reference.
 */
package app.batch2

import android.content.Context
import androidx.room.util.performBlocking
import androidx.room.withTransaction
import app.batch.BatchQueryFunction
import app.keepalive.AppLogger
import com.brarovik.opc.db.OpcTransDatabase
import com.brarovik.payment.aidl.BatchDetailInfo
import com.brarovik.payment.aidl.GlobalAidlRequest
import com.brarovik.payment.aidl.GlobalAidlResponse
import com.brarovik.util.GsonUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable

class StaffedBatchRepository(@JvmField val context: Context) {

    val transDao: BatchDao
        get() = OpcDatabaseProvider.instance.getDatabase(context).transactionDao()

    val summaryDao: SettledBatchTransDao
        get() = OpcDatabaseProvider.instance.getDatabase(context).batchSummaryDao()

    val settleDao: SettlementInfoDao
        get() = OpcDatabaseProvider.instance.getDatabase(context).settlementDao()

    /** The DAO of the open batch, under the names its callers use. */
    fun getDao(): BatchDao = transDao

    fun batchDao(): BatchDao = transDao

    val database: OpcTransDatabase
        get() = OpcDatabaseProvider.instance.getDatabase(context)

    /**
     * Needs both the detail info and its summary. Without either, it logs and returns without
     * writing anything. With both, `SaveBatchSummary` runs as one transaction.
     */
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
        val database: OpcTransDatabase = OpcDatabaseProvider.instance.getDatabase(context)
        database.withTransaction(
            SaveBatchSummary(this, summary, response, detailInfo, null) as suspend () -> Any?,
        )
        AppLogger.infoLogTagged("archiveOnSettle batchId=${summary.batchId} settlementId done", "StaffedBatchTransRepo")
    }

    /**
     * Both bounds are trimmed, and if either is blank the method returns an empty list without
     * touching the database.
     */
    fun queryBetween(startAt: String, endAt: String): List<Any?> {
        val start = startAt.trim()
        val end = endAt.trim()
        if (start.isEmpty() || end.isEmpty()) return emptyList()
        val dao = transDao
        return performBlocking(dao.database, true, false, TransRecordQuery(start, end, 2)) as List<Any?>
    }

    fun queryByDigits(digits: String): List<Any?> {
        val key = digits.trim()
        // Accepts exactly four digit characters after trimming, so " 1234 " is searched and "12a4"
        // gives an empty list. It loads every row, then filters and orders them in memory.
        if (key.length != 4 || !key.all { it.isDigit() }) return emptyList()
        val dao = transDao
        val all = performBlocking(dao.database, true, false, BatchQueryFunction(6)) as List<Any?>
        return all.asSequence()
            .filter { TransactionQueryTask(key, 2).invoke(it) as Boolean }
            .sortedWith(TransactionOrderComparator())
            .toList()
    }

    fun findByReceiptNo(receiptNo: String): TransactionRecord? {
        val dao = transDao
        val key = receiptNo.trim()
        // The receipt number is trimmed first, and the result is null when the query yields no
        // record.
        return performBlocking(dao.database, true, false, TransactionQueryTask(key, 5)) as TransactionRecord?
    }

    fun currentSettlement(): StaffedSettlementDetail? {
        val dao = settleDao
        // Returns null when no settlement exists. Otherwise the summaries for that settlement's id
        // are loaded with it.
        val latest = performBlocking(dao.primary, true, false, BatchQueryFunction(9)) as StaffedSettlementInfoEntity?
            ?: return null
        val summaries = summaryDao
        val batchSummary = performBlocking(summaries.first, true, false, TransCleanupQuery(latest.id, 4)) as List<Any?>
        return StaffedSettlementDetail(
            latest,
            batchSummary,
        )
    }

    suspend fun saveLocalTransaction(
        outTransType: String,
        resultJson: String,
        appVersion: String?,
    ): Boolean {
        // The requested type is checked first to avoid parsing. The parsed response must also
        // report success and carry a type from the same set.
        if (outTransType !in SUCCESS_TRANS_TYPES) return false
        val sdk = try {
            GsonUtils.getInstance().fromJson(resultJson, GlobalAidlResponse::class.java)
        } catch (error: Exception) {
            AppLogger.errorLogWithThrowable(
                "StaffedBatchTransRepo",
                "saveSuccessfulCardTransactionForPrint parse failed",
                error,
            )
            return false
        }
        if (!sdk.transResult) return false
        val type = sdk.transType.orEmpty()
        if (type !in SUCCESS_TRANS_TYPES) return false
        // Returns true only after the save transaction completes. A parse failure is logged and
        // returns false.
        OpcDatabaseProvider.instance.getDatabase(context).withTransaction(
            SaveCardTransaction(this, sdk, appVersion, null) as suspend () -> Any?,
        )
        return true
    }

    companion object {
        @JvmField
        val DATE_FORMAT = SimpleDateFormat("yyyyMMdd", Locale.US)

        @JvmField
        val DATE_FORMAT_SECOND = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)

        @JvmField
        val SETTLEMENT_TIME_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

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
            val today = DATE_FORMAT.format(Date())
            val context = repository.context
            val counterDao = OpcDatabaseProvider.instance.getDatabase(context).receiptCounterDao()
            // The read and the write share one transaction. The first call of a day finds no row,
            // so it writes count 0 with action 1 and yields the day plus "000000". The next call
            // reads 0 and writes 1 with action 0, yielding the day plus "000001".
            val counter: Int = counterDao.database.runInTransaction(Callable<Int> {
                val current = performBlocking(counterDao.database, true, false, TransactionQueryTask(today, 6))
                    as StaffedReceiptNoCounterEntity?
                val counter = if (current == null) 0 else current.lastSeq + 1
                if (current == null) {
                    val writeDao = OpcDatabaseProvider.instance.getDatabase(context).receiptCounterDao()
                    val entity = StaffedReceiptNoCounterEntity(today, counter)
                    performBlocking(writeDao.database, false, true, CounterWriteAction(writeDao, entity, 1))
                } else {
                    val writeDao = OpcDatabaseProvider.instance.getDatabase(context).receiptCounterDao()
                    val entity = StaffedReceiptNoCounterEntity(current.date, counter)
                    performBlocking(writeDao.database, false, true, CounterWriteAction(writeDao, entity, 0))
                }
                counter
            })
            // `%06d` pads to at least six digits, so counter 42 gives "000042".
            return today + String.format(Locale.US, "%06d", counter)
        }
    }
}
