/*
 * Tells a GridLayoutManager how many spans each position of the fragment's ConcatAdapter occupies,
 * based on which wrapped adapter owns that position.
 */
package app.staffed;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.TopIconTextAdapter;
import app.adapters.DividerAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ConcatItemTypeAdapter
extends GridLayoutManager.SpanSizeLookup {
    public final StaffedOpMenuFragment fragment;

    public ConcatItemTypeAdapter(StaffedOpMenuFragment staffedOpMenuFragment) {
        this.fragment = staffedOpMenuFragment;
    }

    @Override
    public final int getSpanSize(int n3) {
        ConcatAdapter concatAdapter = this.fragment.concatAdapter;
        // concatAdapter must be assigned before the grid measures any position; otherwise the
        // lookup throws the uninitialized-property exception.
        if (concatAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("concatAdapter");
            throw null;
        }
        Object first = concatAdapter.getWrappedAdapterAndPosition(n3).first;
        if (first instanceof TopIconTextAdapter) {
            return 2;
        }
        // TopIconTextAdapter items take 2 spans, DividerAdapter items take 6, and any other item
        // takes 3. In a grid of 6 spans that gives three, one and two items per row.
        return first instanceof DividerAdapter ? 6 : 3;
    }
}
