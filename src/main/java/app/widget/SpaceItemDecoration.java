package app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing around the items of a list or grid (the staffed tip and operations lists): half
 * the space on each side of an item, so two neighbours stand one space apart.
 */
public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    /** space in pixels. */
    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    /** space in dp, turned into pixels with the context's display density. */
    public SpaceItemDecoration(int space, Context context) {
        this(Math.round(space * context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = this.space / 2;
        outRect.set(half, half, half, half);
    }
}
