/*
 * Three separate blocks are selected by queryKind and run against the object passed to invoke.
 * Kind 0 fetches the single earliest-scheduled row of opc_pending_trans, and kind 1 lists
 * settlement ids older than the newest ones. Any other kind passes the limit and a system device
 * to NoNetSwitchSimWatcher.switchDataSlot. Statements are closed on both the normal and the
 * failing path, and exceptions are rethrown unchanged.
 */
package app.batch2;

import com.meltatia.advance.ext.system.ISystemDevice;
import com.brarovik.util.NoNetSwitchSimWatcher;

import java.util.ArrayList;

import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.SQLiteConnection;

public final class PendingTransQuery implements kotlin.jvm.functions.Function1 {
    public final int queryKind;
    /**
     * Meaning depends on queryKind: the retry bound for kind 0, the number of newest rows skipped
     * for kind 1, and the value passed to switchDataSlot otherwise.
     */
    public final int limit;

    // The byte parameter only tells this constructor apart from the one-argument form.
    public PendingTransQuery(byte marker, int queryKind) {
        this.queryKind = queryKind;
        // Kind 1 gets 15; every other kind, including 0, gets 5.
        switch (queryKind) {
            case 1:
                this.limit = 15;
                break;
            default:
                this.limit = 5;
                break;
        }
    }

    public PendingTransQuery(int limit) {
        // Always kind 2, so invoke takes the default branch and forwards limit to switchDataSlot.
        this.queryKind = 2;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.queryKind) {
                case 0: {
                    SQLiteConnection db = (SQLiteConnection) obj;
                    // Matches rows in any of the three active statuses whose retryCount is below
                    // the bound limit. Ordering by nextRetryTime ascending with LIMIT 1 picks the
                    // earliest scheduled one. With limit 5, a row at retryCount 5 is no longer
                    // picked.
                    SQLiteStatement cursorH0 = db.prepare("SELECT * FROM opc_pending_trans WHERE status IN ('Pending', 'Sending', 'Failed') AND retryCount < ? ORDER BY nextRetryTime ASC LIMIT 1");
                    try {
                        cursorH0.bindLong(1, this.limit);
                        int iColumnIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(cursorH0, "id");
                        int iColumnIndex2 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(cursorH0, "transJson");
                        int iColumnIndex3 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(cursorH0, "uploadKind");
                        int iColumnIndex4 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(cursorH0, "status");
                        int iColumnIndex5 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(cursorH0, "retryCount");
                        int iColumnIndex6 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(cursorH0, "nextRetryTime");
                        int iColumnIndex7 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(cursorH0, "preferNetworkType");
                        int iColumnIndex8 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(cursorH0, "createdAt");
                        // At most one row comes back; an empty result returns null instead of
                        // throwing.
                        if (cursorH0.step()) {
                            PendingTransEntity pendingTransEntity = new PendingTransEntity(cursorH0.getLong(iColumnIndex), cursorH0.isNull(iColumnIndex2) ? null : cursorH0.getText(iColumnIndex2), (int) cursorH0.getLong(iColumnIndex3), cursorH0.isNull(iColumnIndex4) ? null : cursorH0.getText(iColumnIndex4), (int) cursorH0.getLong(iColumnIndex5), cursorH0.getLong(iColumnIndex6), cursorH0.isNull(iColumnIndex7) ? null : cursorH0.getText(iColumnIndex7), cursorH0.getLong(iColumnIndex8));
                            cursorH0.close();
                            return pendingTransEntity;
                        }
                        cursorH0.close();
                        return null;
                    } catch (Throwable th) {
                        cursorH0.close();
                        throw th;
                    }
                }
                case 1: {
                    SQLiteConnection db = (SQLiteConnection) obj;
                    // In SQLite LIMIT -1 means no upper bound, so OFFSET alone decides the result.
                    // With limit 15, the newest 15 rows by settledAt are skipped and the ids of
                    // all older rows are returned.
                    SQLiteStatement cursorH0 = db.prepare("SELECT id FROM staffed_settlement_info ORDER BY settledAt DESC LIMIT -1 OFFSET ?");
                    try {
                        cursorH0.bindLong(1, this.limit);
                        ArrayList arrayList = new ArrayList();
                        while (cursorH0.step()) {
                            // Column 0 is the only selected column; a NULL id stays in the list as
                            // null.
                            arrayList.add(cursorH0.isNull(0) ? null : Long.valueOf(cursorH0.getLong(0)));
                        }
                        cursorH0.close();
                        return arrayList;
                    } catch (Throwable th) {
                        cursorH0.close();
                        throw th;
                    }
                }
                default:
                    return NoNetSwitchSimWatcher.switchDataSlot(this.limit, (ISystemDevice) obj);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
