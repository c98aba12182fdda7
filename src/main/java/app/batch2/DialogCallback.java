package app.batch2;

import androidx.room.RoomDatabase;

/**
 * The DAO of staffed_cash_tran_id_counter (Room's generated DAO, under the name its callers use): the
 * database and the row's insert and update adapters, which ActionDispatcher runs. The lookup of
 * the single row is BatchQueryFunction kind 2.
 */
public final class DialogCallback {
    public final RoomDatabase database;
    public final PayDataUtil payDataUtil = new PayDataUtil(4);
    public final StaffedCounterUpdateAdapter counterAdapter = new StaffedCounterUpdateAdapter(0);

    public DialogCallback(RoomDatabase database) {
        this.database = database;
    }
}
