/*
 * Tab strip that draws and moves the Drawable in tabLayout.t. Its horizontal bounds track a tab
 * and its vertical bounds are set at draw time. tabLayout.b holds the index the indicator was last
 * sent to, with -1 treated as unset. Layout snaps the indicator to that index or retargets a
 * running animation, animateIndicatorTo animates between tabs, and onMeasure can give all tabs
 * equal widths.
 */
package app.tab;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import app.support.MultiRoleHandler;
import text.DimensionUtils;

import com.google.android.material.tabs.TabLayout;

public final class SlidingIndicatorView extends LinearLayout {
    public static final int DEFAULT_VALUE = 0;
    public ValueAnimator indicatorAnimator;
    public final TabLayout tabLayout;

    public SlidingIndicatorView(TabLayout tabLayout, Context context) {
        super(context);
        this.tabLayout = tabLayout;
        // Without this flag a layout with no background skips its own draw, so the indicator would
        // not be painted.
        setWillNotDraw(false);
    }

    public final void setIndicatorToTab(int i) {
        TabLayout tabLayout = this.tabLayout;
        Drawable drawable = tabLayout.t;
        RectF tabBounds = MultiRoleHandler.getTabBounds(tabLayout, getChildAt(i));
        // Only left and right change here; draw recomputes top and bottom.
        drawable.setBounds((int) tabBounds.left, drawable.getBounds().top, (int) tabBounds.right, drawable.getBounds().bottom);
        tabLayout.b = i;
    }

    public final void setIndicatorHeight(int i) {
        TabLayout tabLayout = this.tabLayout;
        Rect bounds = tabLayout.t.getBounds();
        tabLayout.t.setBounds(bounds.left, 0, bounds.right, i);
        requestLayout();
    }

    public final void updateIndicator(View view, View view2, float f) {
        TabLayout tabLayout = this.tabLayout;
        if (view == null || view.getWidth() <= 0) {
            // A left and right of -1 give zero width, which makes draw skip the indicator.
            tabLayout.t.setBounds(-1, tabLayout.t.getBounds().top, -1, tabLayout.t.getBounds().bottom);
        } else {
            tabLayout.N.updateIndicatorBounds(tabLayout, view, view2, f, tabLayout.t);
        }
        postInvalidateOnAnimation();
    }

    public final void animateIndicatorTo(int i, int i2, boolean z) {
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout.b == i) {
            return;
        }
        View childAt = getChildAt(tabLayout.getSelectedTabPosition());
        View childAt2 = getChildAt(i);
        if (childAt2 == null) {
            setIndicatorToTab(tabLayout.getSelectedTabPosition());
            return;
        }
        // b is set to the target before the animation runs, so a layout mid-animation sees the
        // target index.
        tabLayout.b = i;
        DefaultAidlTimeoutQueryHelper defaultAidlTimeoutQueryHelper = new DefaultAidlTimeoutQueryHelper(this, childAt, childAt2);
        // With z true a fresh animator runs from 0 to 1 over i2 ms. With z false the existing
        // animator is kept and only its listener is swapped, which requires indicatorAnimator to
        // be non-null.
        if (z) {
            ValueAnimator valueAnimator = new ValueAnimator();
            this.indicatorAnimator = valueAnimator;
            valueAnimator.setInterpolator(tabLayout.O);
            valueAnimator.setDuration(i2);
            valueAnimator.setFloatValues(0.0f, 1.0f);
            valueAnimator.addUpdateListener(defaultAidlTimeoutQueryHelper);
            valueAnimator.start();
            return;
        }
        this.indicatorAnimator.removeAllUpdateListeners();
        this.indicatorAnimator.addUpdateListener(defaultAidlTimeoutQueryHelper);
    }

    @Override
    public final void draw(Canvas canvas) {
        TabLayout tabLayout = this.tabLayout;
        int height = tabLayout.t.getBounds().height();
        if (height < 0) {
            height = tabLayout.t.getIntrinsicHeight();
        }
        // Vertical placement by gravity: 0 bottom, 1 center, 2 top, 3 full height.
        int i = tabLayout.G;
        int top;
        int bottom;
        // With gravity 1, a 48px view and a 4px indicator give top 22 and bottom 26; a gravity
        // outside 0 to 3 gives top and bottom 0.
        if (i == 0) {
            top = getHeight() - height;
            bottom = getHeight();
        } else if (i == 1) {
            top = (getHeight() - height) / 2;
            bottom = (getHeight() + height) / 2;
        } else {
            top = 0;
            bottom = i == 2 ? height : i == 3 ? getHeight() : 0;
        }
        if (tabLayout.t.getBounds().width() > 0) {
            Rect bounds = tabLayout.t.getBounds();
            tabLayout.t.setBounds(bounds.left, top, bounds.right, bottom);
            // The indicator is drawn before super.draw, so it sits beneath the tab children.
            tabLayout.t.draw(canvas);
        }
        super.draw(canvas);
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        ValueAnimator valueAnimator = this.indicatorAnimator;
        TabLayout tabLayout = this.tabLayout;
        // A running animation is retargeted from the current child views rather than cut short.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            animateIndicatorTo(tabLayout.getSelectedTabPosition(), -1, false);
            return;
        }
        if (tabLayout.b == -1) {
            tabLayout.b = tabLayout.getSelectedTabPosition();
        }
        setIndicatorToTab(tabLayout.b);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // 1073741824 is MeasureSpec.EXACTLY, so tab widths are only equalised when the width is
        // exact.
        if (View.MeasureSpec.getMode(i) != 1073741824) {
            return;
        }
        TabLayout tabLayout = this.tabLayout;
        int i3 = tabLayout.E;
        if (i3 != 1 && tabLayout.H != 2) {
            return;
        }
        int childCount = getChildCount();
        int i4 = 0;
        for (int i5 = 0; i5 < childCount; i5++) {
            View childAt = getChildAt(i5);
            if (childAt.getVisibility() == 0) {
                i4 = Math.max(i4, childAt.getMeasuredWidth());
            }
        }
        if (i4 <= 0) {
            return;
        }
        // Gives every tab the widest tab's width if they fit, else switches back to mode 0.
        boolean z = true;
        // With 4 tabs 90px wide in a 400px strip and 16dp = 32px, 360 > 400 - 64 = 336, so E
        // becomes 0. With 3 tabs the total is 270 and each tab gets width 90. childCount here
        // includes hidden children.
        if (i4 * childCount > getMeasuredWidth() - ((int) DimensionUtils.dpToPx(16, getContext())) * 2) {
            tabLayout.E = 0;
            tabLayout.l(false);
        } else {
            z = false;
            for (int i6 = 0; i6 < childCount; i6++) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getChildAt(i6).getLayoutParams();
                if (layoutParams.width != i4 || layoutParams.weight != 0.0f) {
                    layoutParams.width = i4;
                    layoutParams.weight = 0.0f;
                    z = true;
                }
            }
        }
        // A second measure pass runs only when E changed, the overflow branch ran, or a child's
        // params were rewritten.
        if (i3 != tabLayout.E || z) {
            super.onMeasure(i, i2);
        }
    }
}
