package app.transaction.model;

/** Counts and amounts of the voided transactions of a batch, by the type of the voided original. */
public final class BatchCounts {
    public final int saleCount;
    public final long saleAmount;
    public final int refundCount;
    public final long refundAmount;
    public final int otherCount;
    public final long otherAmount;

    public BatchCounts(int saleCount, long saleAmount, int refundCount, long refundAmount, int otherCount, long otherAmount) {
        this.saleCount = saleCount;
        this.saleAmount = saleAmount;
        this.refundCount = refundCount;
        this.refundAmount = refundAmount;
        this.otherCount = otherCount;
        this.otherAmount = otherAmount;
    }
}
