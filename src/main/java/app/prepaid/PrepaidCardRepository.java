/*
 * Looks up stored prepaid card transactions in the Room database from OpcDatabaseProvider and
 * purges old ones. findCard calls deleteExpired before each lookup, so an expired record can never
 * be returned. It tries the transaction index code first and falls back to the receipt number,
 * running each query and the cleanup synchronously through DBUtil.performBlocking.
 */
package app.prepaid;

import android.content.Context;

import app.batch2.PrepaidCardTransDao;
import app.batch2.OpcDatabaseProvider;
import app.batch2.PrepaidCardTransEntity;
import app.batch2.TransCleanupQuery;
import app.batch2.TransactionQueryTask;

import androidx.room.RoomDatabase;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class PrepaidCardRepository {
    public final Context context;

    public PrepaidCardRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Each key is trimmed before use; a null or blank key is skipped, and the method returns null
     * when neither key finds a row.
     */
    public final PrepaidCardTransEntity findCard(String transIndexCode, String receiptNo) {
        deleteExpired();
        if (transIndexCode != null && !StringsKt.isBlank(transIndexCode)) {
            Context context = this.context;
            Intrinsics.checkNotNullParameter(context, "context");
            PrepaidCardTransDao prepaidcardtransdao = OpcDatabaseProvider.instance.getDatabase(context).prepaidCardTransDao();
            String trimmedTransIndexCode = StringsKt.trim(transIndexCode).toString();
            prepaidcardtransdao.getClass();
            // Runs read-only and outside a transaction; the task gets the trimmed index code and
            // 1, where the receipt lookup below passes 0.
            PrepaidCardTransEntity target = (PrepaidCardTransEntity) androidx.room.util.DBUtil.performBlocking((RoomDatabase) prepaidcardtransdao.database, true, false, new TransactionQueryTask(trimmedTransIndexCode, 1));
            // A hit on the index code wins even when the receipt number would match a different
            // row.
            if (target != null) {
                return target;
            }
        }
        // Reached when the index code is missing, blank or unmatched.
        if (receiptNo != null && !StringsKt.isBlank(receiptNo)) {
            Context context2 = this.context;
            Intrinsics.checkNotNullParameter(context2, "context");
            PrepaidCardTransDao putCode = OpcDatabaseProvider.instance.getDatabase(context2).prepaidCardTransDao();
            String trimmedReceiptNo = StringsKt.trim(receiptNo).toString();
            putCode.getClass();
            PrepaidCardTransEntity target2 = (PrepaidCardTransEntity) androidx.room.util.DBUtil.performBlocking((RoomDatabase) putCode.database, true, false, new TransactionQueryTask(trimmedReceiptNo, 0));
            if (target2 != null) {
                return target2;
            }
        }
        return null;
    }

    /**
     * The cutoff is 90 × 86,400,000 ms = 7,776,000,000 ms before now, a long because it exceeds
     * Integer.MAX_VALUE.
     */
    public final void deleteExpired() {
        // Records older than 90 days are removed
        long expireBefore = System.currentTimeMillis() - 7776000000L;
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "context");
        PrepaidCardTransDao prepaidcardtransdao = OpcDatabaseProvider.instance.getDatabase(context).prepaidCardTransDao();
        // The delete runs as a write inside a transaction; the returned Integer count is not used.
        prepaidcardtransdao.getClass();
        ((Integer) androidx.room.util.DBUtil.performBlocking((RoomDatabase) prepaidcardtransdao.database, false, true, new TransCleanupQuery(expireBefore, 2))).getClass();
    }
}
