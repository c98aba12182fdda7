/*
 * Sorts TransactionRecord objects newest first by createdAt by comparing the second argument with
 * the first. compareValues ranks null lowest, so records without a createdAt go last.
 */
package app.batch2;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Helper comparator for transactions
public final class TransactionOrderComparator implements Comparator {
    @Override
    public final int compare(Object r1, Object r2) {
        return ComparisonsKt.compareValues(((TransactionRecord) r2).createdAt, ((TransactionRecord) r1).createdAt);
    }
}
