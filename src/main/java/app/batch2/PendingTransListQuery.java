/*
 * Given an open SQLite connection, runs caller-supplied SQL and maps every result row to a
 * PendingTransEntity, returning them as a list. The SQL's placeholders must come in a fixed order:
 * one per status string, then the current time, the maximum retry count and the batch size. Any
 * exception from preparing, binding or reading closes the statement and is rethrown unchanged.
 */
package app.batch2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.SQLiteConnection;

public final class PendingTransListQuery implements kotlin.jvm.functions.Function1 {
    public final long nowTime;
    /**
     * Number of placeholders taken by the status list; the three trailing values are bound right
     * after it, so it must equal the size of statuses.
     */
    public final int paramOffset;
    public final List statuses;
    public final int batchLimit;
    /**
     * Fixed cap bound to the second trailing placeholder; callers cannot change it through the
     * constructor.
     */
    public final int maxRetryCount = 5;

    public final String sql;

    public PendingTransListQuery(String str, List list, int i, long j, int batchLimit) {
        this.sql = str;
        this.statuses = list;
        this.paramOffset = i;
        this.nowTime = j;
        this.batchLimit = batchLimit;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            SQLiteConnection db = (SQLiteConnection) obj;
            SQLiteStatement cursorH0 = db.prepare(this.sql);
            try {
                Iterator it = this.statuses.iterator();
                // SQLite placeholders are 1-based, so the statuses take positions 1 to n, and a
                // null entry binds SQL NULL.
                int i = 1;
                while (it.hasNext()) {
                    String str = (String) it.next();
                    if (str == null) {
                        cursorH0.bindNull(i);
                    } else {
                        cursorH0.bindText(i, str);
                    }
                    i++;
                }
                int i2 = this.paramOffset;
                // With two statuses and paramOffset 2, the time goes to placeholder 3, the retry
                // cap 5 to placeholder 4 and batchLimit to placeholder 5.
                cursorH0.bindLong(i2 + 1, this.nowTime);
                cursorH0.bindLong(i2 + 2, this.maxRetryCount);
                cursorH0.bindLong(i2 + 3, this.batchLimit);
                // Columns are resolved by name once before stepping, so the SELECT may list them
                // in any order but must include all eight; a missing one throws.
                int iColumnIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(cursorH0, "id");
                int iColumnIndex2 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(cursorH0, "transJson");
                int iColumnIndex3 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(cursorH0, "uploadKind");
                int iColumnIndex4 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(cursorH0, "status");
                int iColumnIndex5 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(cursorH0, "retryCount");
                int iColumnIndex6 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(cursorH0, "nextRetryTime");
                int iColumnIndex7 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(cursorH0, "preferNetworkType");
                int iColumnIndex8 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(cursorH0, "createdAt");
                ArrayList arrayList = new ArrayList();
                while (cursorH0.step()) {
                    arrayList.add(new PendingTransEntity(cursorH0.getLong(iColumnIndex), cursorH0.isNull(iColumnIndex2) ? null : cursorH0.getText(iColumnIndex2), (int) cursorH0.getLong(iColumnIndex3), cursorH0.isNull(iColumnIndex4) ? null : cursorH0.getText(iColumnIndex4), (int) cursorH0.getLong(iColumnIndex5), cursorH0.getLong(iColumnIndex6), cursorH0.isNull(iColumnIndex7) ? null : cursorH0.getText(iColumnIndex7), cursorH0.getLong(iColumnIndex8)));
                }
                cursorH0.close();
                return arrayList;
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
