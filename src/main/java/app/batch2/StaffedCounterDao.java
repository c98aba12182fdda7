package app.batch2;

import androidx.room.RoomDatabase;

/**
 * The DAO of staffed_receipt_no_counter (Room's generated DAO): the database and the row's insert
 * and update adapters, which CounterWriteAction runs. The lookup by date is TransactionQueryTask
 * kind 6.
 */
public final class StaffedCounterDao {
    public final RoomDatabase database;
    public final PayDataUtil receiptCounterInsertAdapter = new PayDataUtil(3);
    public final StaffedCounterUpdateAdapter receiptCounterUpdateAdapter = new StaffedCounterUpdateAdapter(1);

    public StaffedCounterDao(RoomDatabase database) {
        this.database = database;
    }
}
