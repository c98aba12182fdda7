/*
 * Immutable record of an amount, a count and a text, compared field by field, with no behaviour
 * beyond equals, hashCode and toString.
 */
package app.guide;

import kotlin.jvm.internal.Intrinsics;

public final class PulseMultiAmountItem {
    public final int amount;
    public final int count;
    public final String text;

    public PulseMultiAmountItem(int amount, int count, String text) {
        this.amount = amount;
        this.count = count;
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof PulseMultiAmountItem) && this.amount == ((PulseMultiAmountItem) obj).amount && this.count == ((PulseMultiAmountItem) obj).count && Intrinsics.areEqual(this.text, ((PulseMultiAmountItem) obj).text));
    }

    @Override
    public final int hashCode() {
        // The hash is text.hashCode() plus (amount * 31 + count) * 31; for example amount 2 and
        // count 3 give 2015 plus the text hash. A null text makes this call throw.
        return this.text.hashCode() + (((this.amount * 31) + this.count) * 31);
    }

    @Override
    public final String toString() {
        return new StringBuilder("PulseMultiAmountItem(amount=").append(this.amount).append(", count=").append(this.count).append(", text=").append(this.text).append(')').toString();
    }
}
