/*
 * Keeps a view shifted by offsetTop and offsetLeft from a stored layout position, moving it only
 * by the difference from where it currently sits.
 */
package app.ui.compat;

import android.view.View;

import app.view.ViewTagStore;

import java.util.WeakHashMap;

public final class ViewOffsetHelper {
    public int layoutTop;
    public int layoutLeft;
    public int offsetTop;
    public int offsetLeft;
    public final View view;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        View view = this.view;
        // The delta is the wanted offset minus the current shift. With layoutTop 100, a current
        // top of 110 and offsetTop 25, it gives 25 - (110 - 100) = 15, moving the top to 125.
        int topDelta = this.offsetTop - (view.getTop() - this.layoutTop);
        WeakHashMap weakViews = ViewTagStore.weakViews;
        view.offsetTopAndBottom(topDelta);
        View view2 = this.view;
        view2.offsetLeftAndRight(this.offsetLeft - (view2.getLeft() - this.layoutLeft));
    }

    /*
     * 가로 위치 offset 적용
     * */
    public final void setOffsetLeft(int offsetLeft) {
        if (this.offsetLeft != offsetLeft) {
            this.offsetLeft = offsetLeft;
            applyOffsets();
        }
    }

    /**
     * 세로 위치 offset 적용
     */
    public final boolean setOffsetTop(int offsetTop) {
        // Returns false without moving the view when the offset is unchanged, and true after
        // applying a new one.
        if (this.offsetTop == offsetTop) {
            return false;
        }
        this.offsetTop = offsetTop;
        applyOffsets();
        return true;
    }
}
