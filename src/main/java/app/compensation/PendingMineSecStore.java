/*
 * Persists at most one pending payment as JSON under a single MMKV key, so each save replaces the
 * previous record. Every method synchronizes on the one INSTANCE, and Java monitors are reentrant.
 * clearIfMatches and markTimedOut can therefore call load, clear and save while keeping their
 * read-then-write steps together.
 */
package app.compensation;

import com.brarovik.util.MMKVHelper;

import app.keepalive.AppLogger;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.Gson;

public final class PendingMineSecStore {
    public static final String KEY_PENDING = "pending_minesec_transaction";
    public static final Gson gson = new Gson();
    public static final PendingMineSecStore INSTANCE = new PendingMineSecStore();

    /**
     * Matches on both index code and savedAtMs, so a caller holding an older record with the same
     * index code cannot clear a newer one. Returns true only when something was cleared.
     */
    public final synchronized boolean clearIfMatches(PendingMineSecTransaction pendingMineSecTransaction) {
        PendingMineSecTransaction load = load();
        if (load == null) {
            return false;
        }
        if (Intrinsics.areEqual(load.transIndexCode, pendingMineSecTransaction.transIndexCode) && load.savedAtMs == pendingMineSecTransaction.savedAtMs) {
            clear();
            return true;
        }
        return false;
    }

    public final synchronized void clear() {
        // Writes an empty string rather than removing the key; load treats a blank value as no
        // pending record.
        MMKVHelper.getInstance().put(KEY_PENDING, "");
        AppLogger.debugLogTagged("PendingMineSecStore", "clear pending transaction");
    }

    /**
     * Returns null when the key is missing, blank or holds JSON that Gson cannot parse. Parse
     * errors are logged, not thrown.
     */
    public final synchronized PendingMineSecTransaction load() {
        PendingMineSecTransaction pendingMineSecTransaction;
        String string = MMKVHelper.getInstance().getString(KEY_PENDING, null);
        pendingMineSecTransaction = null;
        if (string != null) {
            if (!StringsKt.isBlank(string)) {
                try {
                    pendingMineSecTransaction = (PendingMineSecTransaction) gson.fromJson(string, PendingMineSecTransaction.class);
                } catch (Exception e) {
                    AppLogger.errorLogTagged("load pending transaction failed: " + e.getMessage(), "PendingMineSecStore");
                }
            }
        }
        return pendingMineSecTransaction;
    }

    /**
     * Does nothing unless the stored record has the expected index code. The rewritten copy keeps
     * savedAtMs, so a later clearIfMatches with the original record still matches. The new
     * timedOutAtMs starts the longer grace period in computeDeadlineMs.
     */
    public final synchronized void markTimedOut(String expectedTransIndexCode) {
        PendingMineSecTransaction load = load();
        if (load == null || !Intrinsics.areEqual(load.transIndexCode, expectedTransIndexCode)) {
            return;
        }
        save(new PendingMineSecTransaction(load.rawRequestJson, load.transIndexCode, load.packageName, load.replyToken, load.preferredInstrument, load.savedAtMs, true, Long.valueOf(System.currentTimeMillis())));
    }

    public final synchronized void save(PendingMineSecTransaction pendingMineSecTransaction) {
        MMKVHelper.getInstance().put(KEY_PENDING, gson.toJson(pendingMineSecTransaction));
        AppLogger.debugLogTagged("PendingMineSecStore", "save pending index=" + pendingMineSecTransaction.transIndexCode + " replyToken=" + pendingMineSecTransaction.replyToken);
    }
}
