/*
 * Immutable record of one batch transaction, in the shape that BatchStatsBuilder and
 * StatsAccumulator read. Amounts are already whole long values, with unparseable text turned into
 * 0 by toStatsLine. Type, card and time fields stay as raw, untrimmed strings, so each reader
 * trims and normalizes them itself. equals, hashCode and toString cover all eleven fields in
 * declaration order.
 */
package app.adapters;

import kotlin.jvm.internal.Intrinsics;

public final class StaffedBatchStatsLine {
    public final String transType;
    public final String oriTransType;
    public final String oriTransId;
    /**
     * This is the signed amount as stored. Reversals are read through Math.abs, and every other
     * line is summed with its sign.
     */
    public final long amount;
    public final long tipAmount;
    public final long surchargeAmount;
    public final String cardType;
    public final String cardNum;
    public final String tranTime;
    public final String transId;
    /**
     * This flag decides which accumulator path handles the line: cash lines are classified by
     * PURCHASE or REFUND text, card lines through PaymentHelper.
     */
    public final boolean isCash;

    public StaffedBatchStatsLine(String transType, String oriTransType, String oriTransId, long amount, long tipAmount, long surchargeAmount, String cardType, String cardNum, String tranTime, String transId, boolean isCash) {
        this.transType = transType;
        this.oriTransType = oriTransType;
        this.oriTransId = oriTransId;
        this.amount = amount;
        this.tipAmount = tipAmount;
        this.surchargeAmount = surchargeAmount;
        this.cardType = cardType;
        this.cardNum = cardNum;
        this.tranTime = tranTime;
        this.transId = transId;
        this.isCash = isCash;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StaffedBatchStatsLine)) {
            return false;
        }
        StaffedBatchStatsLine staffedBatchStatsLine = (StaffedBatchStatsLine) other;
        // String fields are compared null-safely, so two lines holding null in the same field
        // still match. Lines that differ only in surchargeAmount are unequal.
        if (!Intrinsics.areEqual(this.transType, staffedBatchStatsLine.transType) || !Intrinsics.areEqual(this.oriTransType, staffedBatchStatsLine.oriTransType) || !Intrinsics.areEqual(this.oriTransId, staffedBatchStatsLine.oriTransId) || this.amount != staffedBatchStatsLine.amount || this.tipAmount != staffedBatchStatsLine.tipAmount || this.surchargeAmount != staffedBatchStatsLine.surchargeAmount || !Intrinsics.areEqual(this.cardType, staffedBatchStatsLine.cardType) || !Intrinsics.areEqual(this.cardNum, staffedBatchStatsLine.cardNum) || !Intrinsics.areEqual(this.tranTime, staffedBatchStatsLine.tranTime) || !Intrinsics.areEqual(this.transId, staffedBatchStatsLine.transId)) {
            return false;
        }
        boolean ownIsCash = this.isCash;
        boolean otherIsCash = staffedBatchStatsLine.isCash;
        return ownIsCash == otherIsCash;
    }

    @Override
    public final int hashCode() {
        // Each null string field contributes 0, and every step multiplies by 31, so swapping two
        // fields' values changes the hash.
        int result = (this.transType == null ? 0 : this.transType.hashCode()) * 31;
        result = (result + (this.oriTransType == null ? 0 : this.oriTransType.hashCode())) * 31;
        result = (result + (this.oriTransId == null ? 0 : this.oriTransId.hashCode())) * 31;
        result = (result + Long.hashCode(this.amount)) * 31;
        result = (result + Long.hashCode(this.tipAmount)) * 31;
        result = (result + Long.hashCode(this.surchargeAmount)) * 31;
        result = (result + (this.cardType == null ? 0 : this.cardType.hashCode())) * 31;
        result = (result + (this.cardNum == null ? 0 : this.cardNum.hashCode())) * 31;
        result = (result + (this.tranTime == null ? 0 : this.tranTime.hashCode())) * 31;
        // The boolean contributes 1231 or 1237, the same values Boolean.hashCode uses. Every field
        // that equals compares feeds in, keeping the two methods consistent.
        return ((result + (this.transId != null ? this.transId.hashCode() : 0)) * 31) + (this.isCash ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("StaffedBatchStatsLine(transType=");
        sb.append(this.transType);
        sb.append(", oriTransType=");
        sb.append(this.oriTransType);
        sb.append(", oriTransId=");
        sb.append(this.oriTransId);
        sb.append(", amount=");
        sb.append(this.amount);
        sb.append(", tipAmount=");
        sb.append(this.tipAmount);
        sb.append(", surchargeAmount=");
        sb.append(this.surchargeAmount);
        sb.append(", cardType=");
        sb.append(this.cardType);
        sb.append(", cardNum=");
        sb.append(this.cardNum);
        sb.append(", tranTime=");
        sb.append(this.tranTime);
        sb.append(", transId=");
        sb.append(this.transId);
        sb.append(", isCash=");
        sb.append(this.isCash);
        sb.append(')');
        return sb.toString();
    }
}
