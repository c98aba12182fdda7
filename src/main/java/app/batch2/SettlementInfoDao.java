package app.batch2;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

/**
 * The DAO of staffed_settlement_info (Room's generated DAO; R8 merged it into ActionModeHelper): the
 * database and the row insert adapter.
 */
public final class SettlementInfoDao {
    public final RoomDatabase primary;
    public final PayDataUtil insertAdapter = new PayDataUtil(7);

    public SettlementInfoDao(RoomDatabase database) {
        this.primary = database;
    }

    /** Inserts the row in a write transaction and returns its id. */
    public final long insert(StaffedSettlementInfoEntity entity) {
        return (Long) DBUtil.performBlocking(primary, false, true, connection -> insertAdapter.insertAndGetId(connection, entity));
    }
}
