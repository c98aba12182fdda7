/*
 * Header row model for a staffed batch's transaction list, holding the item count and a mutable
 * expanded flag that starts collapsed.
 */
package app.transaction.model;

public final class StaffedBatchTransactionHeaderUi {
    public final int itemCount;
    public boolean expanded;

    public StaffedBatchTransactionHeaderUi(int itemCount) {
        this.itemCount = itemCount;
        expanded = false;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StaffedBatchTransactionHeaderUi)) {
            return false;
        }
        StaffedBatchTransactionHeaderUi ui = (StaffedBatchTransactionHeaderUi) other;
        int otherCount = ui.itemCount;
        if (this.itemCount != otherCount) {
            return false;
        }
        return expanded == ui.expanded;
    }

    @Override
    public final int hashCode() {
        // expanded takes part in the hash, so the value changes when the header is toggled. With 3
        // items, collapsed gives 3*31 + 1237 = 1330 and expanded gives 3*31 + 1231 = 1324.
        return itemCount * 31 + (expanded ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return new StringBuilder("StaffedBatchTransactionHeaderUi(itemCount=")
                .append(itemCount).append(", expanded=").append(expanded).append(')').toString();
    }
}
