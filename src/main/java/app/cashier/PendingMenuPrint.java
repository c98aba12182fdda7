/*
 * Immutable pair of a transaction record and a PrintCopy value, compared, hashed and printed by
 * both fields.
 */
package app.cashier;

import app.batch2.TransactionRecord;
import app.transaction.model.PrintCopy;

import kotlin.jvm.internal.Intrinsics;

/**
 * PendingMenuPrint data class.
 */
public final class PendingMenuPrint {

    // ============================================================
    // FIELDS
    // ============================================================

    public final TransactionRecord repringTransaction;
    public final PrintCopy printCopy;



    // ============================================================
    // CONSTRUCTOR
    // ============================================================

    public PendingMenuPrint(final TransactionRecord repringTransaction, final PrintCopy printCopy) {
        super();
        this.repringTransaction = repringTransaction;
        this.printCopy = printCopy;
    }



    // ==================
    // HELPER METHODS
    // ==================

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PendingMenuPrint)) {
            return false;
        } else {
            final PendingMenuPrint that = (PendingMenuPrint) other;
            // The record is compared with Intrinsics.areEqual, which tolerates null and otherwise
            // uses equals().
            if (!Intrinsics.areEqual(this.repringTransaction, that.repringTransaction)) {
                return false;
            } else {
                // printCopy is compared by identity, not by equals().
                return this.printCopy == that.printCopy;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Combines the two field hashes as record hash times 31 plus printCopy hash; both fields
        // are dereferenced, so a null field throws NullPointerException here.
        return this.repringTransaction.hashCode() * 31 + this.printCopy.hashCode();
    }

    @Override
    public final String toString() {
        // String concatenation prints each field through its toString(), and a null field as
        // "null".
        return "PendingMenuPrint(repringTransaction=" + this.repringTransaction + ", printCopy=" + this.printCopy + ")";
    }
}
