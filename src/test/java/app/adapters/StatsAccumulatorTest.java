package app.adapters;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The batch summary's buckets (the batch screen's totals): a card sale, refund and auth completion
 * each land in their own bucket; a cash refund subtracts its tip.
 */
public class StatsAccumulatorTest {

    private static StaffedBatchStatsLine line(String type, long amount, long tip, boolean cash) {
        return new StaffedBatchStatsLine(type, null, null, amount, tip, 0L, "VISA", "4111", "20240101120000", "T1", cash);
    }

    @Test
    public void cardLinesFillSaleRefundAndOtherBuckets() {
        StatsAccumulator stats = new StatsAccumulator();
        stats.accumulate(line("Purchase", 1000L, 100L, false), true);
        stats.accumulate(line("Refund", 300L, 0L, false), true);
        stats.accumulate(line("AuthCompletion", 700L, 0L, false), true);
        assertEquals(1, stats.saleCount);
        assertEquals(1000L, stats.saleAmount);
        assertEquals(1, stats.refundCount);
        assertEquals(300L, stats.refundAmount);
        assertEquals(1, stats.otherCount);
        assertEquals(700L, stats.otherAmount);
        assertEquals(100L, stats.tipTotal);
    }

    @Test
    public void cashRefundSubtractsItsTip() {
        StatsAccumulator stats = new StatsAccumulator();
        stats.accumulate(line(" refund ", 500L, 50L, true), true);
        assertEquals(1, stats.refundCount);
        assertEquals(-50L, stats.tipTotal);
    }
}
