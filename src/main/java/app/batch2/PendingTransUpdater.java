/*
 * Writes a new status, retry count and next retry time to the opc_pending_trans row with the given
 * id, then returns null. If no row has that id, the UPDATE changes nothing and raises no error.
 */
package app.batch2;

import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.SQLiteConnection;

public final class PendingTransUpdater implements kotlin.jvm.functions.Function1 {
    public final long id;
    public final long nextRetryTime;
    public final int retryCount;

    public final String status;

    /**
     * Argument order differs from the bind order, which is status, retryCount, nextRetryTime, then
     * id.
     */
    public PendingTransUpdater(long nextRetryTime, String status, long id, int retryCount) {
        this.status = status;
        this.retryCount = retryCount;
        this.nextRetryTime = nextRetryTime;
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            SQLiteConnection db = (SQLiteConnection) obj;
            SQLiteStatement cursorH0 = db.prepare("UPDATE opc_pending_trans SET status = ?, retryCount = ?, nextRetryTime = ? WHERE id = ?");
            try {
                String str = this.status;
                // A null status is written as SQL NULL.
                if (str == null) {
                    cursorH0.bindNull(1);
                } else {
                    cursorH0.bindText(1, str);
                }
                cursorH0.bindLong(2, this.retryCount);
                cursorH0.bindLong(3, this.nextRetryTime);
                cursorH0.bindLong(4, this.id);
                // step executes the UPDATE; its boolean result is ignored because an UPDATE yields
                // no rows.
                cursorH0.step();
                cursorH0.close();
                return null;
            } catch (Throwable th) {
                cursorH0.close();
                throw th;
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
