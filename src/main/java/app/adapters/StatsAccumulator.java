/*
 * Mutable tally that sorts transaction lines into sale, refund and other buckets and sums their
 * tips and surcharges. Callers create one instance per group, feed it lines through accumulate,
 * then read a snapshot with toSummary. Nothing resets it, so each group needs a fresh instance.
 * Cash lines are classified by their own type text, and card lines through PaymentHelper.
 */
package app.adapters;

import kotlin.NoWhenBranchMatchedException;
import app.sidesheet.PaymentHelper;
import app.transaction.model.AmountSummary;
import app.transaction.model.TransactionType;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Locale;

public final class StatsAccumulator {
    public int saleCount;
    public long saleAmount;
    public int refundCount;
    public long refundAmount;
    public int otherCount;
    public long otherAmount;
    public long tipTotal;
    public long surchargeTotal;

    /**
     * The summary receives the primitive values as they are now, so later accumulate calls do not
     * change a summary already built.
     */
    public final AmountSummary toSummary() {
        return new AmountSummary(this.saleCount, this.saleAmount, this.refundCount, this.refundAmount, this.otherCount, this.otherAmount, this.tipTotal, this.surchargeTotal);
    }

    /**
     * countTips controls only the tip and surcharge totals; counts and amounts change for any
     * recognized type either way.
     */
    public final void accumulate(StaffedBatchStatsLine line, boolean countTips) {
        Intrinsics.checkNotNullParameter(line, "line");
        if (line.isCash) {
            // Cash lines only count PURCHASE and REFUND; refund tips are subtracted.
            String str = line.transType;
            String normalizedType = null;
            if (str != null) {
                String strTrim = StringsKt.trim(str).toString();
                if (strTrim != null) {
                    // Uppercasing with Locale.US keeps the match independent of the device locale,
                    // so "purchase" still becomes "PURCHASE".
                    Locale US = Locale.US;
                    Intrinsics.checkNotNullExpressionValue(US, "US");
                    normalizedType = strTrim.toUpperCase(US);
                    Intrinsics.checkNotNullExpressionValue(normalizedType, "toUpperCase(...)");
                }
            }
            TransactionType transactionType = null;
            if (Intrinsics.areEqual(normalizedType, "PURCHASE")) {
                transactionType = TransactionType.SALE;
            } else if (Intrinsics.areEqual(normalizedType, "REFUND")) {
                transactionType = TransactionType.REFUND;
            }
            // Any other cash type is ignored without touching counts or tips, and cash lines never
            // add to surchargeTotal.
            if (transactionType == null) {
                return;
            }
            switch (transactionType) {
                case SALE:
                    this.saleCount++;
                    this.saleAmount += line.amount;
                    if (countTips) {
                        this.tipTotal += line.tipAmount;
                    }
                    return;
                case REFUND:
                    this.refundCount++;
                    this.refundAmount += line.amount;
                    if (countTips) {
                        // A cash refund with tip 50 lowers tipTotal by 50, while its amount still
                        // adds to refundAmount.
                        this.tipTotal -= line.tipAmount;
                    }
                    return;
                default:
                    return;
            }
        }
        TransactionType parsedType = PaymentHelper.parseTransactionTypeOrDefault(line.transType, line.oriTransType);
        // An unrecognized card type returns before the tip step, so neither its amount nor its tip
        // is counted.
        if (parsedType == null) {
            return;
        }
        // Card tips are added for every recognized type, refunds included, whereas the cash path
        // subtracts refund tips.
        if (countTips) {
            this.tipTotal += line.tipAmount;
            this.surchargeTotal += line.surchargeAmount;
        }
        // SALE, REFUND and AUTH_COMPLETION feed the sale, refund and other buckets; any further
        // constant throws.
        switch (parsedType) {
            case SALE:
                this.saleCount++;
                this.saleAmount += line.amount;
                return;
            case REFUND:
                this.refundCount++;
                this.refundAmount += line.amount;
                return;
            case AUTH_COMPLETION:
                this.otherCount++;
                this.otherAmount += line.amount;
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
