/*
 * Comparator that uses a delegate and, when the delegate reports a tie, orders TransactionRecord
 * items by ascending createdAt. Both kind branches do the same, so kind has no effect on the
 * order.
 */
package app.staffed;

import java.util.Comparator;

import app.batch2.TransactionRecord;

public final class TransactionComparator implements Comparator {
    public final Comparator delegate;
    public final int kind;

    public TransactionComparator(Comparator comparator, int i) {
        this.kind = i;
        this.delegate = comparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int compare;
        switch (this.kind) {
            case 0:
                compare = this.delegate.compare(obj, obj2);
                // For example, on a tie with createdAt 100 and 200 the result is negative, so the
                // older record sorts first; the items must be TransactionRecord, or a tie throws
                // ClassCastException.
                return compare == 0 ? kotlin.comparisons.ComparisonsKt.compareValues(Long.valueOf(((TransactionRecord) obj).createdAt), Long.valueOf(((TransactionRecord) obj2).createdAt)) : compare;
            default:
                compare = this.delegate.compare(obj, obj2);
                return compare == 0 ? kotlin.comparisons.ComparisonsKt.compareValues(Long.valueOf(((TransactionRecord) obj).createdAt), Long.valueOf(((TransactionRecord) obj2).createdAt)) : compare;
        }
    }
}
