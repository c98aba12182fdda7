/*
 * Runs one of five fixed operations chosen by queryIndex against a single long captured at
 * construction. Three of them are DELETE statements, one is a SELECT that builds a list of settled
 * batch transaction entities, and any other index runs a staleness test on a map entry. Each
 * database branch casts the argument to an androidx SQLiteConnection, prepares its statement,
 * binds the long as parameter 1, and closes the statement before returning or rethrowing. Callers
 * must pair the index with the matching argument type, since a mismatch fails with
 * ClassCastException.
 */
package app.batch2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Several database and filter lambdas share this class; queryIndex selects which body runs.
public final class TransCleanupQuery implements Function1 {
    public final int queryIndex;
    /**
     * Despite its name, branches 1 and 4 bind this value as a row id and as a settlementId, not as
     * a time.
     */
    public final long $currentTime;

    public TransCleanupQuery(long currentTime, int queryIndex) {
        this.queryIndex = queryIndex;
        this.$currentTime = currentTime;
    }

    @Override
    public final Object invoke(Object obj) {
        // Indexes 0 to 4 do database work. Every other value, negatives included, falls through to
        // the map-entry filter.
        switch (this.queryIndex) {
            case 0:
                androidx.sqlite.SQLiteConnection database = (androidx.sqlite.SQLiteConnection) obj;
                androidx.sqlite.SQLiteStatement cursor22 = database.prepare("DELETE FROM local_trans_record WHERE expireAt < ?");
                try {
                    cursor22.bindLong(1, this.$currentTime);
                    cursor22.step();
                    // Reports how many rows the DELETE removed, read from the connection after
                    // step(). The finally block closes the statement whether this returns or
                    // throws.
                    return androidx.room.util.SQLiteConnectionUtil.getTotalChangedRows(database);
                } finally {
                    cursor22.close();
                }
            case 1:
                androidx.sqlite.SQLiteStatement _stmt = ((androidx.sqlite.SQLiteConnection) obj).prepare("DELETE FROM opc_pending_trans WHERE id = ?");
                try {
                    // Binds the id of the row to delete. The branch returns null, so callers get
                    // no count of removed rows.
                    _stmt.bindLong(1, this.$currentTime);
                    _stmt.step();
                    _stmt.close();
                    return null;
                } catch (Throwable th) {
                    // Closing in both the normal path and the catch keeps the statement from
                    // leaking when step() fails. The original error is then rethrown.
                    _stmt.close();
                    throw th;
                }
            case 2:
                androidx.sqlite.SQLiteConnection database2 = (androidx.sqlite.SQLiteConnection) obj;
                androidx.sqlite.SQLiteStatement cursor23 = database2.prepare("DELETE FROM prepaid_card_trans WHERE createdAt < ?");
                try {
                    cursor23.bindLong(1, this.$currentTime);
                    cursor23.step();
                    // Counts removed rows the same way as branch 0, here for prepaid rows created
                    // before the bound value.
                    return androidx.room.util.SQLiteConnectionUtil.getTotalChangedRows(database2);
                } finally {
                    cursor23.close();
                }
            case 3:
                // Drops old pre-auths and incremental auths that were never completed, voided or reversed.
                androidx.sqlite.SQLiteStatement _stmt2 = ((androidx.sqlite.SQLiteConnection) obj).prepare("\n        DELETE FROM staffed_current_batch_trans\n        WHERE createdAt < ?\n        AND (\n            (\n                LOWER(TRIM(transType)) = 'preauth'\n                AND transId IS NOT NULL AND TRIM(transId) != ''\n                AND TRIM(transId) NOT IN (\n                    SELECT TRIM(oriTransId) FROM staffed_current_batch_trans\n                    WHERE oriTransId IS NOT NULL AND TRIM(oriTransId) != ''\n                    AND (\n                        LOWER(TRIM(transType)) IN ('authcompletion', 'authvoid')\n                        OR (\n                            LOWER(TRIM(transType)) = 'reversal'\n                            AND LOWER(TRIM(oriTransType)) = 'preauth'\n                        )\n                    )\n                )\n            )\n            OR (\n                LOWER(TRIM(transType)) = 'incrementalauth'\n                AND oriTransId IS NOT NULL AND TRIM(oriTransId) != ''\n                AND TRIM(oriTransId) NOT IN (\n                    SELECT TRIM(oriTransId) FROM staffed_current_batch_trans\n                    WHERE oriTransId IS NOT NULL AND TRIM(oriTransId) != ''\n                    AND (\n                        LOWER(TRIM(transType)) IN ('authcompletion', 'authvoid')\n                        OR (\n                            LOWER(TRIM(transType)) = 'reversal'\n                            AND LOWER(TRIM(oriTransType)) = 'preauth'\n                        )\n                    )\n                )\n            )\n        )\n        ");
                try {
                    // Only rows older than this bound are candidates. A preauth is matched by its
                    // own transId, and an incremental auth by its oriTransId. Each is checked
                    // against the oriTransIds of completion, void or preauth-reversal rows after
                    // TRIM and LOWER, so case and padding don't matter: a preauth with transId '
                    // A1 ' survives when an authcompletion row has oriTransId 'A1'. The subquery
                    // drops null and blank ids, which keeps NOT IN from matching nothing. Rows
                    // whose own id is blank or null are never deleted.
                    _stmt2.bindLong(1, this.$currentTime);
                    _stmt2.step();
                    _stmt2.close();
                    return null;
                } catch (Throwable th2) {
                    _stmt2.close();
                    throw th2;
                }
            case 4:
                androidx.sqlite.SQLiteStatement _stmt3 = ((androidx.sqlite.SQLiteConnection) obj).prepare("SELECT * FROM staffed_settled_batch_trans WHERE settlementId = ?");
                try {
                    _stmt3.bindLong(1, this.$currentTime);
                    // Column positions are looked up once, before stepping. A missing column
                    // throws here, and the finally block still closes the statement.
                    int id = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "id");
                    int settlementId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "settlementId");
                    int batchId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "batchId");
                    int isCash = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "isCash");
                    int amount = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "amount");
                    int surchargeAmount = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "surchargeAmount");
                    int tipAmount = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "tipAmount");
                    int transId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "transId");
                    int tranTime = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "tranTime");
                    int transType2 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "transType");
                    int oriTransType = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "oriTransType");
                    int oriTransId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "oriTransId");
                    int cardType = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "cardType");
                    int cardNum = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "cardNum");
                    List<StaffedSettledBatchTransEntity> arrayList = new ArrayList<>();
                    // Each step() advances one row. No match yields an empty list, never null.
                    while (_stmt3.step()) {
                        long tmpId = _stmt3.getLong(id);
                        long tmpSettlementId = _stmt3.getLong(settlementId);
                        String tmpBatchId = _stmt3.isNull(batchId) ? null : _stmt3.getText(batchId);
                        // isCash is stored as an integer, and any nonzero value maps to true.
                        boolean tmpIsCash2 = ((int) _stmt3.getLong(isCash)) != 0;
                        String tmpAmount = _stmt3.isNull(amount) ? null : _stmt3.getText(amount);
                        String tmpSurchargeAmount = _stmt3.isNull(surchargeAmount) ? null : _stmt3.getText(surchargeAmount);
                        String tmpTipAmount = _stmt3.isNull(tipAmount) ? null : _stmt3.getText(tipAmount);
                        String tmpTransId = _stmt3.isNull(transId) ? null : _stmt3.getText(transId);
                        String tmpTranTime = _stmt3.isNull(tranTime) ? null : _stmt3.getText(tranTime);
                        String tmpTransType = _stmt3.isNull(transType2) ? null : _stmt3.getText(transType2);
                        String tmpOriTransType = _stmt3.isNull(oriTransType) ? null : _stmt3.getText(oriTransType);
                        String tmpOriTransId = _stmt3.isNull(oriTransId) ? null : _stmt3.getText(oriTransId);
                        String tmpCardType = _stmt3.isNull(cardType) ? null : _stmt3.getText(cardType);
                        String str = _stmt3.isNull(cardNum) ? null : _stmt3.getText(cardNum);
                        arrayList.add(new StaffedSettledBatchTransEntity(tmpId, tmpSettlementId, tmpBatchId, tmpIsCash2, tmpAmount, tmpSurchargeAmount, tmpTipAmount, tmpTransId, tmpTranTime, tmpTransType, tmpOriTransType, tmpOriTransId, tmpCardType, str));
                    }
                    return arrayList;
                } finally {
                    _stmt3.close();
                }
            default:
                // Filter: true when the entry's timestamp is more than 10 seconds older than $currentTime.
                Map.Entry<?, ?> buffered = (Map.Entry<?, ?>) obj;
                // A null entry throws here before the value is read. A value that is not a Number
                // throws ClassCastException in the cast below.
                Intrinsics.checkNotNullParameter(buffered, "it");
                Object value = buffered.getValue();
                Intrinsics.checkNotNullExpressionValue(value, "<get-value>(...)");
                // Example: $currentTime 25000 and a stored time of 14000 give 11000 > 10000, so
                // the result is true. A gap of exactly 10000 gives false.
                return Boolean.valueOf(this.$currentTime - ((Number) value).longValue() > 10000L);
        }
    }
}
