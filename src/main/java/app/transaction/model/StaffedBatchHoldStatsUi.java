/*
 * Immutable pair of a pre-auth count and the summed pre-auth amount, compared and hashed by both
 * values.
 */
package app.transaction.model;

public final class StaffedBatchHoldStatsUi {
    public final int preAuthCount;
    public final long preAuthAmount;

    public StaffedBatchHoldStatsUi(int preAuthCount, long preAuthAmount) {
        this.preAuthCount = preAuthCount;
        this.preAuthAmount = preAuthAmount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StaffedBatchHoldStatsUi)) {
            return false;
        }
        StaffedBatchHoldStatsUi ui = (StaffedBatchHoldStatsUi) other;
        int otherCount = ui.preAuthCount;
        if (this.preAuthCount != otherCount) {
            return false;
        }
        return preAuthAmount == ui.preAuthAmount;
    }

    @Override
    public final int hashCode() {
        int i = preAuthCount * 31;
        long preAuthAmount = this.preAuthAmount;
        // The long is folded to an int as Long.hashCode does. An amount of 5000 folds to 5000,
        // while 2^32 folds to 1, so different amounts can share a hash.
        return i + (int) (preAuthAmount ^ preAuthAmount >>> 32);
    }

    @Override
    public final String toString() {
        return "StaffedBatchHoldStatsUi(preAuthCount=" + preAuthCount + ", preAuthAmount=" + preAuthAmount + ")";
    }
}
