/*
 * Immutable, parcelable description of one operation entry: an icon resource, a title, the
 * transaction type it triggers, and two flags saying whether an amount or a receipt number must be
 * entered. Every convenience constructor ends in the five-argument one, which null-checks title
 * and action. writeToParcel writes the fields in a fixed order: int, string, enum name, int, int.
 * Reading them back through CREATOR depends on that order. equals, hashCode and toString cover all
 * five fields.
 */
package app.transaction.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.animation.AppParcelCreator;

public final class OperationItem implements Parcelable {
    public static final Parcelable.Creator<OperationItem> CREATOR = new AppParcelCreator(20);
    public final int iconRes;
    public final String title;
    public final TransactionType action;
    public final boolean needAmount;
    public final boolean needReceiptNo;

    /**
     * 기본값 마스크에 8이 있으면 needAmount 는 false, needReceiptNo 는 항상 false
     */
    public OperationItem(int iconRes, String title, TransactionType action, boolean needAmount, int mask) {
        // The mask can only clear needAmount, never set it. With mask 12, bit 8 is set and a true
        // needAmount becomes false. With mask 4, the given value passes through unchanged.
        this(iconRes, title, action, (mask & 8) != 0 ? false : needAmount, false);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OperationItem)) {
            return false;
        }
        OperationItem item = (OperationItem) other;
        int otherIconRes = item.iconRes;
        if (iconRes != otherIconRes) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(title, item.title)) {
            return false;
        }
        if (action != item.action) {
            return false;
        }
        if (needAmount != item.needAmount) {
            return false;
        }
        return needReceiptNo == item.needReceiptNo;
    }

    @Override
    public final int hashCode() {
        // Fields are combined with multiplier 31, and booleans contribute 1231 for true and 1237
        // for false as Boolean.hashCode does. This keeps the hash consistent with equals.
        int titleHash = (iconRes * 31 + title.hashCode()) * 31;
        return ((action.hashCode() + titleHash) * 31 + (needAmount ? 1231 : 1237)) * 31 + (needReceiptNo ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return new StringBuilder("OperationItem(iconRes=").append(iconRes).append(", title=")
                .append(title).append(", action=").append(action).append(", needAmount=").append(needAmount)
                .append(", needReceiptNo=").append(needReceiptNo).append(')').toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(iconRes);
        dest.writeString(title);
        // The enum is stored by constant name, so renaming a TransactionType constant stops
        // already written parcels from mapping back to it.
        dest.writeString(action.name());
        // Booleans go out as ints 1 and 0, after the strings. Anything reading the parcel must
        // take two ints in this position.
        dest.writeInt(this.needAmount ? 1 : 0);
        dest.writeInt(needReceiptNo ? 1 : 0);
    }

    /** Kotlin's defaults: needAmount and needReceiptNo false unless given. */
    public OperationItem(int iconRes, String title, TransactionType action) {
        this(iconRes, title, action, false, false);
    }

    public OperationItem(int iconRes, String title, TransactionType action, boolean needAmount) {
        this(iconRes, title, action, needAmount, false);
    }

    public OperationItem(int iconRes, String title, TransactionType action, boolean needAmount, boolean needReceiptNo) {
        // A null title or action throws here before any field is set. That is what lets hashCode
        // and writeToParcel dereference them unchecked.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
        this.iconRes = iconRes;
        this.title = title;
        this.action = action;
        this.needAmount = needAmount;
        this.needReceiptNo = needReceiptNo;
    }
}
