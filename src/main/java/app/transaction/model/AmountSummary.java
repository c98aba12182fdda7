package app.transaction.model;

/**
 * Counts and amounts of one batch part (card, cash or one card brand), in minor units with their
 * stored sign: refund amounts are kept positive and the total subtracts them. The total holds the
 * tips and surcharges as well.
 */
public final class AmountSummary {
    public final int saleCount;
    public final long saleAmount;
    public final int refundCount;
    public final long refundAmount;
    public final int otherCount;
    public final long otherAmount;
    public final long tipTotal;
    public final long surchargeTotal;
    // The batch summary row's names: the approvals are the sales and the completions. The batch
    // statistics keep no voided lines (StatsAccumulator takes sales, refunds and completions only).
    public final int approvalCount;
    public final long approvalAmount;
    public final int voidCount = 0;
    public final long voidAmount = 0L;

    public AmountSummary(int saleCount, long saleAmount, int refundCount, long refundAmount, int otherCount,
                         long otherAmount, long tipTotal, long surchargeTotal) {
        this.saleCount = saleCount;
        this.saleAmount = saleAmount;
        this.refundCount = refundCount;
        this.refundAmount = refundAmount;
        this.otherCount = otherCount;
        this.otherAmount = otherAmount;
        this.tipTotal = tipTotal;
        this.surchargeTotal = surchargeTotal;
        this.approvalCount = saleCount + otherCount;
        this.approvalAmount = saleAmount + otherAmount;
    }

    public final int getTotalCount() {
        return saleCount + refundCount + otherCount;
    }

    public final long getTotalAmount() {
        return saleAmount - refundAmount + otherAmount + tipTotal + surchargeTotal;
    }

    // The receipt's names: the other bucket holds the captures, the net is the total.
    public final int getCaptureCount() {
        return otherCount;
    }

    public final long getCaptureAmount() {
        return otherAmount;
    }

    public final int totalCount() {
        return getTotalCount();
    }

    public final long netAmount() {
        return getTotalAmount();
    }

    /** The summary row's subtotal: the net, refunds negative. */
    public final long total() {
        return getTotalAmount();
    }
}
