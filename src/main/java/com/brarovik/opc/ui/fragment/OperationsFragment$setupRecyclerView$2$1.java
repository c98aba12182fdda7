/*
 * Grid layout manager that turns off vertical scrolling: canScrollVertically always returns false,
 * so the attached list never scrolls vertically.
 */
package com.brarovik.opc.ui.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

public final class OperationsFragment$setupRecyclerView$2$1 extends GridLayoutManager {

    public OperationsFragment$setupRecyclerView$2$1(android.content.Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
