package app.batch2;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

/**
 * The DAO of prepaid_card_trans (Room's generated DAO; R8 merged it into MultiTypeWrapper): the database
 * and the row insert adapter. The lookups are TransactionQueryTask kinds 0 and 1.
 */
public final class PrepaidCardTransDao {
    public final RoomDatabase database;
    public final PayDataUtil insertAdapter = new PayDataUtil(2);

    public PrepaidCardTransDao(RoomDatabase database) {
        this.database = database;
    }

    /** Inserts the row in a write transaction and returns its id. */
    public final long insert(PrepaidCardTransEntity entity) {
        return (Long) DBUtil.performBlocking(database, false, true, connection -> insertAdapter.insertAndGetId(connection, entity));
    }
}
