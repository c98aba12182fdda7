package app.batch2;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

/**
 * The DAO of local_trans_record (Room's generated DAO; R8 merged it into ResultHandler): the database and
 * the row insert adapter. The queries are TransRecordQuery and TransCleanupQuery, run through
 * DBUtil.performBlocking.
 */
public final class LocalTransDao {
    public final RoomDatabase db;
    public final PayDataUtil insertAdapter = new PayDataUtil(0);

    public LocalTransDao(RoomDatabase database) {
        this.db = database;
    }

    /** Inserts the row in a write transaction and returns its id. */
    public final long insert(LocalTransRecord entity) {
        return (Long) DBUtil.performBlocking(db, false, true, connection -> insertAdapter.insertAndGetId(connection, entity));
    }
}
