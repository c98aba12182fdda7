/*
 * Immutable holder that groups a batch's void counts with its pre-auth hold statistics, so both
 * travel as one value. Equality and hashing delegate to the two parts.
 */
package app.transaction.model;

public final class StaffedBatchRiskSummaryUi {
    public final BatchCounts voidStats;
    public final StaffedBatchHoldStatsUi holdStats;

    public StaffedBatchRiskSummaryUi(BatchCounts voidStats, StaffedBatchHoldStatsUi holdStats) {
        this.voidStats = voidStats;
        this.holdStats = holdStats;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StaffedBatchRiskSummaryUi)) {
            return false;
        }
        StaffedBatchRiskSummaryUi ui = (StaffedBatchRiskSummaryUi) other;
        BatchCounts otherVoidStats = ui.voidStats;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.voidStats, otherVoidStats)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(holdStats, ui.holdStats)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Both parts are dereferenced here, so neither may be null when hashCode runs, although
        // equals tolerates nulls.
        int i = voidStats.hashCode() * 31;
        return holdStats.hashCode() + i;
    }

    @Override
    public final String toString() {
        return "StaffedBatchRiskSummaryUi(voidStats=" + voidStats + ", holdStats=" + holdStats + ")";
    }
}
