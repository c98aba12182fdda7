/*
 * Stores and looks up local records of payment responses through the DAO from OpcDatabaseProvider.
 * recordTransaction saves a successful response as JSON with an expiry time. findTransId returns a
 * saved response JSON by index code, falling back to the transaction id. Both run
 * TransCleanupQuery with the current time before touching records.
 */
package app.batch2;

import android.content.Context;

import androidx.room.util.DBUtil;
import com.brarovik.payment.aidl.GlobalAidlResponse;
import com.brarovik.util.GsonUtils;

import app.payment7.PaymentProviderType;
import kotlin.text.StringsKt;

public final class TransactionLogger {
    public final Context context;

    public TransactionLogger(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Fetches the DAO from the provider's database on each call rather than keeping it.
     */
    public final LocalTransDao getDatabase() {
        Context context = this.context;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        return OpcDatabaseProvider.instance.getDatabase(context).localTransDao();
    }

    public final String findTransId(String transIndexCode, String transId) {
        PaymentProviderType paymentProviderType = PaymentProviderType.DEFAULT_AIDL;
        LocalTransDao cleanupDao = getDatabase();
        // The cleanup runs as a writing transaction, while the lookups below are read-only without
        // a transaction.
        DBUtil.performBlocking(cleanupDao.db, false, true, new TransCleanupQuery(System.currentTimeMillis(), 0));
        // The index code takes precedence: the id is tried only when the code is blank or has no
        // record. Both values are trimmed before the lookup.
        if (!StringsKt.isBlank(transIndexCode)) {
            LocalTransDao indexCodeDao = getDatabase();
            String indexCode = StringsKt.trim(transIndexCode).toString();
            LocalTransRecord localTransRecordFindByIndexCode = (LocalTransRecord) DBUtil.performBlocking(indexCodeDao.db, true, false, new TransRecordQuery("MINESEC", indexCode, 1));
            if (localTransRecordFindByIndexCode != null) {
                return localTransRecordFindByIndexCode.responseJson;
            }
        }
        if (transId != null && !StringsKt.isBlank(transId)) {
            LocalTransDao transIdDao = getDatabase();
            String trimmedTransId = StringsKt.trim(transId).toString();
            LocalTransRecord localTransRecordFindByTransId = (LocalTransRecord) DBUtil.performBlocking(transIdDao.db, true, false, new TransRecordQuery("MINESEC", trimmedTransId, 0));
            if (localTransRecordFindByTransId != null) {
                return localTransRecordFindByTransId.responseJson;
            }
            return null;
        }
        return null;
    }

    public final void recordTransaction(GlobalAidlResponse response, String authKey) {
        PaymentProviderType paymentProviderType = PaymentProviderType.DEFAULT_AIDL;
        // Failed responses are not stored, and no cleanup runs for them.
        if (response.getTransResult()) {
            LocalTransDao cleanupDao = getDatabase();
            DBUtil.performBlocking(cleanupDao.db, false, true, new TransCleanupQuery(System.currentTimeMillis(), 0));
            long jCurrentTimeMillis = System.currentTimeMillis();
            // Records expire seven days after they are written.
            long j = 604800000 + jCurrentTimeMillis;
            LocalTransDao database = getDatabase();
            String providerName = "MINESEC";
            String transIndexCode = response.getTransIndexCode();
            // A missing index code and type are stored as empty strings, while a missing or blank
            // transaction id is stored as null.
            if (transIndexCode == null) {
                transIndexCode = "";
            }
            String transID = response.getTransID();
            if (transID == null || StringsKt.isBlank(transID)) {
                transID = null;
            }
            String transType = response.getTransType();
            // The whole response is serialized with Gson as the stored JSON that findTransId later
            // returns. The fixed provider name matches the one findTransId queries with.
            LocalTransRecord record = new LocalTransRecord(0L, providerName, authKey, transIndexCode, transID, transType == null ? "" : transType, response.getTransResult(), GsonUtils.getInstance().toJson(response), jCurrentTimeMillis, j);
            database.insert(record);
        }
    }
}
