/*
 * Holds the state of one payment sent to the payment app and persisted by PendingMineSecStore,
 * including the raw request, reply token and timeout flags. computeDeadlineMs derives an
 * epoch-millisecond deadline from that state. equals, hashCode and toString all cover the same
 * eight fields.
 */
package app.compensation;

import com.brarovik.util.MMKVHelper;

import kotlin.jvm.internal.Intrinsics;
import app.hash.HashHelper;

public final class PendingMineSecTransaction {
    public final String packageName;
    public final String preferredInstrument;
    public final String rawRequestJson;
    public final String replyToken;
    public final long savedAtMs;
    public final boolean timedOut;
    /**
     * May be null; computeDeadlineMs then falls back to savedAtMs.
     */
    public final Long timedOutAtMs;
    public final String transIndexCode;

    /**
     * Before a timeout, the deadline is savedAtMs plus the configured payment timeout in seconds,
     * plus 10 s. When that setting is zero or negative, 180 s is used instead, and a timeout of 60
     * gives savedAtMs + 70000. Once timed out, the deadline is timedOutAtMs, or savedAtMs if that
     * is null, plus 120 s.
     */
    public final long computeDeadlineMs() {
        long timedOutAtMs;
        long graceMs;
        if (this.timedOut) {
            Long timedOutAt = this.timedOutAtMs;
            timedOutAtMs = timedOutAt != null ? timedOutAt.longValue() : this.savedAtMs;
            graceMs = 120000;
        } else {
            int paymentTimeout = MMKVHelper.getInstance().getPaymentTimeout();
            // Multiplying by 1000L widens to long first, so large second counts do not overflow
            // int.
            timedOutAtMs = this.savedAtMs + (paymentTimeout > 0 ? paymentTimeout * 1000L : 180000L);
            graceMs = 10000;
        }
        return timedOutAtMs + graceMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PendingMineSecTransaction)) {
            return false;
        }
        PendingMineSecTransaction pendingMineSecTransaction = (PendingMineSecTransaction) other;
        if (!Intrinsics.areEqual(this.rawRequestJson, pendingMineSecTransaction.rawRequestJson)) {
            return false;
        }
        String ownIndex = this.transIndexCode;
        String otherIndex = pendingMineSecTransaction.transIndexCode;
        return Intrinsics.areEqual(ownIndex, otherIndex) && Intrinsics.areEqual(this.packageName, pendingMineSecTransaction.packageName) && Intrinsics.areEqual(this.replyToken, pendingMineSecTransaction.replyToken) && Intrinsics.areEqual(this.preferredInstrument, pendingMineSecTransaction.preferredInstrument) && this.savedAtMs == pendingMineSecTransaction.savedAtMs && this.timedOut == pendingMineSecTransaction.timedOut && Intrinsics.areEqual(this.timedOutAtMs, pendingMineSecTransaction.timedOutAtMs);
    }

    @Override
    public final int hashCode() {
        int timedOutAtHash = 0;
        // Combines fields with the usual 31 multiplier, adding 1231 or 1237 for the boolean and
        // folding the long as Long.hashCode does. The same fields compared in equals are hashed,
        // keeping the two consistent.
        int baseHash = HashHelper.mix(HashHelper.mix(this.rawRequestJson.hashCode() * 31, 31, this.transIndexCode), 31, this.packageName);
        String token = this.replyToken;
        int hashCode = (baseHash + (token == null ? 0 : token.hashCode())) * 31;
        String instrument = this.preferredInstrument;
        int hashCode2 = (hashCode + (instrument == null ? 0 : instrument.hashCode())) * 31;
        long saved = this.savedAtMs;
        int combined = (((hashCode2 + ((int) (saved ^ (saved >>> 32)))) * 31) + (this.timedOut ? 1231 : 1237)) * 31;
        Long timedOutAt = this.timedOutAtMs;
        if (timedOutAt != null) {
            timedOutAtHash = timedOutAt.hashCode();
        }
        return combined + timedOutAtHash;
    }

    @Override
    public final String toString() {
        return "PendingMineSecTransaction(rawRequestJson=" + this.rawRequestJson + ", transIndexCode=" + this.transIndexCode + ", packageName=" + this.packageName + ", replyToken=" + this.replyToken + ", preferredInstrument=" + this.preferredInstrument + ", savedAtMs=" + this.savedAtMs + ", timedOut=" + this.timedOut + ", timedOutAtMs=" + this.timedOutAtMs + ")";
    }

    public PendingMineSecTransaction(String rawRequestJson, String transIndexCode, String packageName, String replyToken, String preferredInstrument, long savedAtMs, boolean timedOut, Long timedOutAtMs) {
        this.rawRequestJson = rawRequestJson;
        this.transIndexCode = transIndexCode;
        this.packageName = packageName;
        this.replyToken = replyToken;
        this.preferredInstrument = preferredInstrument;
        this.savedAtMs = savedAtMs;
        this.timedOut = timedOut;
        this.timedOutAtMs = timedOutAtMs;
    }
}
