package app.batch2;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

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
}
