/*
 * UI row model for one card brand in a staffed batch, pairing a card type label and icon resource
 * with that brand's AmountSummary totals. Only expanded can change: it starts false and, being a
 * public non-final field, is toggled by direct assignment.
 */
package app.transaction.model;

public final class StaffedBatchCardBrandUi {
    public final String cardType;
    public final int iconRes;
    public final AmountSummary stats;
    /**
     * Part of equals and hashCode, so toggling it while the row is a key in a HashSet or HashMap
     * leaves the row in the wrong bucket.
     */
    public boolean expanded;

    public StaffedBatchCardBrandUi(String cardType, int iconRes, AmountSummary stats) {
        this.cardType = cardType;
        this.iconRes = iconRes;
        this.stats = stats;
        expanded = false;
    }

    public final AmountSummary getStats() {
        return stats;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StaffedBatchCardBrandUi)) {
            return false;
        }
        StaffedBatchCardBrandUi ui = (StaffedBatchCardBrandUi) other;
        String otherCardType = ui.cardType;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.cardType, otherCardType)) {
            return false;
        }
        if (iconRes != ui.iconRes) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(stats, ui.stats)) {
            return false;
        }
        return expanded == ui.expanded;
    }

    @Override
    public final int hashCode() {
        // Hashing requires cardType and stats to be non-null. A row built with either one null
        // throws NullPointerException here, while equals still works.
        int i = (cardType.hashCode() * 31 + iconRes) * 31;
        return (stats.hashCode() + i) * 31 + (expanded ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return new StringBuilder("StaffedBatchCardBrandUi(cardType=").append(cardType)
                .append(", iconRes=").append(iconRes).append(", stats=").append(stats).append(", expanded=").append(expanded).append(')').toString();
    }
}
