/*
 * Layout-change listener with two roles chosen by kind. Kind 0 forwards layout changes of a
 * visible view to a TabView. Any other kind trims child padding in an ItemRowLayout whose last
 * child overflows. target is cast to the type each role needs, so it must match the kind.
 */
package app.tab;

import android.view.View;

import app.ui.RowHost;
import app.ui.compat.DisplayUtils;
import app.widget.ItemRowLayout;

public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;
    public final View view;

    public LayoutChangeHandler(View view, int i, Object obj) {
        this.kind = i;
        this.target = obj;
        this.view = view;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        int i9 = this.kind;
        View view2 = this.view;
        switch (i9) {
            case 0:
                // 0 is View.VISIBLE, so invisible or gone views are ignored.
                if (view2.getVisibility() == 0) {
                    ((TabView) this.target).onViewLayoutChanged(view2);
                    return;
                }
                return;
            default:
                // Shrinks the horizontal padding of all children when the last one overflows.
                int width = i3 - i;
                ItemRowLayout row = (ItemRowLayout) view2;
                int childCount = row.getChildCount();
                Object obj = this.target;
                if (childCount > 0) {
                    View childAt = row.getChildAt(childCount - 1);
                    if (childAt.getRight() > width) {
                        // The new padding is the last child's left padding minus 3dp, floored at
                        // 0; for example 12px at 2x density becomes 6px. Every child gets it on
                        // both sides, with top and bottom set to 0, and a later layout change that
                        // still overflows shrinks it again.
                        int max = Math.max(0, childAt.getPaddingLeft() - DisplayUtils.dpToPx(3, ((RowHost) obj).context));
                        for (int i10 = 0; i10 < childCount; i10++) {
                            row.getChildAt(i10).setPadding(max, 0, max, 0);
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
