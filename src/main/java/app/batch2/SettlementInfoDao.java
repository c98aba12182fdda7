package app.batch2;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.List;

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

    /** Runs the statement with the ids bound to its placeholders in order; a null id binds NULL. */
    public final void execute(String sql, List<Long> ids) {
        DBUtil.performBlocking(primary, false, true, connection -> {
            try (SQLiteStatement statement = connection.prepare(sql)) {
                int index = 1;
                for (Long id : ids) {
                    if (id == null) {
                        statement.bindNull(index);
                    } else {
                        statement.bindLong(index, id);
                    }
                    index++;
                }
                statement.step();
            }
            return null;
        });
    }
}
