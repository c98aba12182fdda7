package app.batch2;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import java.util.List;

/**
 * The DAO of staffed_settled_batch_trans (Room's generated DAO; R8 merged it into MultiPricingOpcUpload):
 * the database and the row insert adapter. The query by settlement is TransCleanupQuery kind 4.
 */
public final class SettledBatchTransDao {
    public final RoomDatabase first;
    public final PayDataUtil insertAdapter = new PayDataUtil(6);

    public SettledBatchTransDao(RoomDatabase database) {
        this.first = database;
    }

    /** Inserts the rows in one write transaction; null items are skipped. */
    public final void insert(List<StaffedSettledBatchTransEntity> entities) {
        DBUtil.performBlocking(first, false, true, connection -> {
            for (StaffedSettledBatchTransEntity entity : entities) {
                if (entity != null) {
                    insertAdapter.insert(connection, entity);
                }
            }
            return null;
        });
    }
}
