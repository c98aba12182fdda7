/*
 * Drives a fling frame by frame for a QMUIContinuousNestedTopAreaBehavior. Each run advances the
 * OverScroller and turns the change in Y since the last frame into a delta. It passes that delta
 * to the behavior's k and then l methods, then reposts itself on the target view's animation
 * timeline. The caller must set coordinatorLayout, targetView and lastFlingY and start the
 * scroller before the first post. Once a frame ends without a repost, both view references are
 * cleared.
 */
package app.fling;

import app.ui.theme.Interpolators;

import W.d_2;

import android.content.Context;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopAreaBehavior;

public final class FlingRunnable implements Runnable {
    public final QMUIContinuousNestedTopAreaBehavior behavior;
    public OverScroller scroller;
    public CoordinatorLayout coordinatorLayout;
    public int lastFlingY;
    public View targetView;
    public d_2 interpolator;
    public boolean isAnimating;
    public boolean needsPost;

    public FlingRunnable(QMUIContinuousNestedTopAreaBehavior qMUIContinuousNestedTopAreaBehavior, Context context) {
        this.behavior = qMUIContinuousNestedTopAreaBehavior;
        this.interpolator = Interpolators.modeInterpolator;
        this.isAnimating = false;
        this.needsPost = false;
        this.scroller = new OverScroller(context, this.interpolator);
    }

    @Override
    public final void run() {
        this.needsPost = false;
        this.isAnimating = true;
        if (this.scroller.computeScrollOffset()) {
            int currY = this.scroller.getCurrY();
            // For example, a lastFlingY of 100 and a getCurrY of 130 give a delta of 30 for this
            // frame, and 130 becomes the base for the next frame.
            int i10 = currY - this.lastFlingY;
            this.lastFlingY = currY;
            if (this.coordinatorLayout != null) {
                View view = this.targetView;
                if (view != null) {
                    int[] iArr = this.behavior.d;
                    // Both entries of behavior.d are zeroed before the k call. l then receives the
                    // delta minus whatever k left in d[1].
                    iArr[0] = 0;
                    iArr[1] = 0;
                    this.behavior.k(this.coordinatorLayout, view, view, 0, i10, iArr, 0);
                    this.behavior.l(this.coordinatorLayout, this.targetView, this.targetView, i10 - this.behavior.d[1]);
                    if (this.isAnimating) {
                        this.needsPost = true;
                    } else if (this.targetView != null) {
                        this.coordinatorLayout.removeCallbacks(this);
                        this.targetView.postOnAnimation(this);
                    }
                }
            }
        }
        this.isAnimating = false;
        // Before reposting, pending posts of this runnable are removed so only one frame callback
        // stays queued. The early return keeps the view references for the next frame.
        if (this.needsPost) {
            if (this.targetView != null) {
                this.coordinatorLayout.removeCallbacks(this);
                this.targetView.postOnAnimation(this);
                return;
            }
            return;
        }
        this.coordinatorLayout = null;
        this.targetView = null;
        this.behavior.getClass();
    }
}
