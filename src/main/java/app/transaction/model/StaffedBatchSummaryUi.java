/*
 * Immutable header model for one staffed batch: identifiers, currency code, whether the batch is
 * open, and separate net amounts for card and cash. Every String field may be null. equals
 * compares the strings null-safely and hashCode maps null to 0, so a summary with missing
 * identifiers still works as a map key. equals and hashCode both cover all seven fields.
 */
package app.transaction.model;

public final class StaffedBatchSummaryUi {
    public final String batchId;
    public final String mid;
    public final String tid;
    public final String currencyCode;
    public final boolean isOpen;
    /**
     * Kept apart from cashNetAmount, and nothing here adds the two. A combined batch total has to
     * be computed by the caller as cardNetAmount + cashNetAmount.
     */
    public final long cardNetAmount;
    public final long cashNetAmount;

    public StaffedBatchSummaryUi(String batchId, String mid, String tid, String currencyCode, boolean isOpen,
            long cardNetAmount, long cashNetAmount) {
        this.batchId = batchId;
        this.mid = mid;
        this.tid = tid;
        this.currencyCode = currencyCode;
        this.isOpen = isOpen;
        this.cardNetAmount = cardNetAmount;
        this.cashNetAmount = cashNetAmount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StaffedBatchSummaryUi)) {
            return false;
        }
        StaffedBatchSummaryUi ui = (StaffedBatchSummaryUi) other;
        String otherBatchId = ui.batchId;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.batchId, otherBatchId)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(mid, ui.mid)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(tid, ui.tid)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(currencyCode, ui.currencyCode)) {
            return false;
        }
        if (isOpen != ui.isOpen) {
            return false;
        }
        if (cardNetAmount != ui.cardNetAmount) {
            return false;
        }
        return cashNetAmount == ui.cashNetAmount;
    }

    @Override
    public final int hashCode() {
        String batchId = this.batchId;
        int i = (batchId == null ? 0 : batchId.hashCode()) * 31;
        String mid = this.mid;
        int i1 = (i + (mid == null ? 0 : mid.hashCode())) * 31;
        String tid = this.tid;
        int i2 = (i1 + (tid == null ? 0 : tid.hashCode())) * 31;
        String currencyCode = this.currencyCode;
        int i3 = ((i2 + (currencyCode != null ? currencyCode.hashCode() : 0)) * 31 + (isOpen ? 1231 : 1237)) * 31;
        long cardNetAmount = this.cardNetAmount;
        long cashNetAmount = this.cashNetAmount;
        // Each long is folded by XORing its high half into its low half. For example,
        // cardNetAmount -1 gives (int)(0xFFFFFFFFFFFFFFFF ^ 0x00000000FFFFFFFF) = 0, the same as
        // an amount of 0.
        return (i3 + (int) (cardNetAmount ^ cardNetAmount >>> 32)) * 31 + (int) (cashNetAmount ^ cashNetAmount >>> 32);
    }

    @Override
    public final String toString() {
        return "StaffedBatchSummaryUi(batchId=" + batchId + ", mid=" + mid + ", tid=" + tid + ", currencyCode="
                + currencyCode + ", isOpen=" + isOpen + ", cardNetAmount=" + cardNetAmount + ", cashNetAmount="
                + cashNetAmount + ")";
    }
}
