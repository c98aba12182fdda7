package app.batch2;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

/**
 * The DAO of opc_pending_trans (Room's generated DAO; R8 merged it into SharedRegistry): the database and
 * the row insert adapter. The queries are PendingTransQuery, PendingTransListQuery, PendingTransUpdater
 * and TransCleanupQuery.
 */
public final class PendingTransDao {
    public final RoomDatabase primary;
    public final PayDataUtil insertAdapter = new PayDataUtil(1);

    public PendingTransDao(RoomDatabase database) {
        this.primary = database;
    }

    /** Inserts the row in a write transaction and returns its id. */
    public final long insert(PendingTransEntity entity) {
        return (Long) DBUtil.performBlocking(primary, false, true, connection -> insertAdapter.insertAndGetId(connection, entity));
    }
}
