package app.batch2;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import app.batch.BatchQueryFunction;

import java.util.List;

/**
 * The DAO of staffed_current_batch_trans (Room's generated DAO): the database, under both names its
 * callers read, and the row insert adapter. The queries are BatchQueryFunction, TransactionQueryTask,
 * TransRecordQuery, TransCleanupQuery and UpdateBatchTransFunction, run through DBUtil.performBlocking.
 */
public final class BatchDao {
    public final RoomDatabase database;
    public final RoomDatabase db;
    public final PayDataUtil insertAdapter = new PayDataUtil(5);

    public BatchDao(RoomDatabase database) {
        this.database = database;
        this.db = database;
    }

    /** Inserts the row in a write transaction and returns its id. */
    public final long insert(TransactionRecord entity) {
        return (Long) DBUtil.performBlocking(database, false, true, connection -> insertAdapter.insertAndGetId(connection, entity));
    }

    /** The card transactions of the open batch, newest first. */
    public final List<TransactionRecord> getCardTransactions() {
        return (List<TransactionRecord>) DBUtil.performBlocking(database, true, false, new BatchQueryFunction(6));
    }

    /** The cash transactions of the open batch. */
    public final List<TransactionRecord> getCashTransactions() {
        return (List<TransactionRecord>) DBUtil.performBlocking(database, true, false, new BatchQueryFunction(7));
    }

    /** The newest transaction of the open batch, or null when it is empty. */
    public final TransactionRecord getLastTransaction() {
        return (TransactionRecord) DBUtil.performBlocking(database, true, false, new BatchQueryFunction(8));
    }

    /** The transaction of the open batch with this index code, or null. */
    public final TransactionRecord getTransactionByIndexCode(String transIndexCode) {
        return (TransactionRecord) DBUtil.performBlocking(database, true, false, new TransactionQueryTask(transIndexCode, 4));
    }
}
