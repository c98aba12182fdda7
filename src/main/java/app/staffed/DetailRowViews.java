/*
 * Holds the three views of one detail row, a label, a value and an optional divider, as a value
 * type whose equality, hash code and text form cover all three views.
 */
package app.staffed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class DetailRowViews {
    public final View label;
    public final View value;
    public final View divider;

    /**
     * Label and value must be non-null, and the check throws otherwise; the divider may be null.
     */
    public DetailRowViews(View view, View view2, View view3) {
        Intrinsics.checkNotNullParameter(view, "label");
        Intrinsics.checkNotNullParameter(view2, "value");
        this.label = view;
        this.value = view2;
        this.divider = view3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DetailRowViews)) {
            return false;
        }
        DetailRowViews detailRowViews = (DetailRowViews) obj;
        if (!Intrinsics.areEqual(this.label, detailRowViews.label) || !Intrinsics.areEqual(this.value, detailRowViews.value) || !Intrinsics.areEqual(this.divider, detailRowViews.divider)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash folds label, then value, then divider as ((label * 31) + value) * 31 + divider,
        // with 0 standing in for a missing divider.
        int hashCode = (this.value.hashCode() + (this.label.hashCode() * 31)) * 31;
        View view = this.divider;
        return hashCode + (view == null ? 0 : view.hashCode());
    }

    @Override
    public final String toString() {
        return "DetailRowViews(label=" + this.label + ", value=" + this.value + ", divider=" + this.divider + ")";
    }
}
