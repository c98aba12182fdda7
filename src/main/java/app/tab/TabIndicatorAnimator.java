/*
 * Sets indicator bounds for a progress fraction f between two tabs, in a style chosen by mode.
 * Mode 0 stretches the indicator across to the new tab. Any other mode fades it out over the old
 * tab and in over the new one. Only left and right bounds change, plus alpha in the fading style.
 */
package app.tab;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.anim.AnimationUtils2;
import app.support.MultiRoleHandler;

import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorAnimator extends MultiRoleHandler {
    public final int mode;

    public TabIndicatorAnimator(int i) {
        super(24);
        this.mode = i;
    }

    @Override
    public final void updateIndicatorBounds(TabLayout tabLayout, View view, View view2, float f, Drawable drawable) {
        float leftFraction;
        float rightFraction;
        switch (this.mode) {
            case 0:
                // Moves the leading edge ahead of the trailing edge so the indicator stretches.
                RectF tabBounds = MultiRoleHandler.getTabBounds(tabLayout, view);
                RectF tabBounds2 = MultiRoleHandler.getTabBounds(tabLayout, view2);
                // Maps f in 0..1 to an angle in 0..π/2, so both edge fractions start at 0 and end
                // at 1.
                double angle = f * 3.141592653589793 / 2.0;
                if (tabBounds.left < tabBounds2.left) {
                    // When moving right at f = 0.5, the left fraction is 0.29 and the right
                    // fraction is 0.71, so the right edge leads; when moving left the two roles
                    // swap.
                    leftFraction = (float) (1.0 - Math.cos(angle));
                    rightFraction = (float) Math.sin(angle);
                } else {
                    leftFraction = (float) Math.sin(angle);
                    rightFraction = (float) (1.0 - Math.cos(angle));
                }
                drawable.setBounds(AnimationUtils2.lerp((int) tabBounds.left, leftFraction, (int) tabBounds2.left), drawable.getBounds().top, AnimationUtils2.lerp((int) tabBounds.right, rightFraction, (int) tabBounds2.right), drawable.getBounds().bottom);
                return;
            default:
                // Fades out over the old tab, then fades in over the new one.
                boolean z = f < 0.5f;
                // The switch happens at f = 0.5, where the indicator jumps to the new tab's
                // bounds.
                RectF tabBounds3 = MultiRoleHandler.getTabBounds(tabLayout, z ? view : view2);
                float b = z ? AnimationUtils2.lerpInRange(1.0f, 0.0f, 0.0f, 0.5f, f) : AnimationUtils2.lerpInRange(0.0f, 1.0f, 0.5f, 1.0f, f);
                drawable.setBounds((int) tabBounds3.left, drawable.getBounds().top, (int) tabBounds3.right, drawable.getBounds().bottom);
                // Alpha is scaled to 0..255 and truncated by the int cast.
                drawable.setAlpha((int) (b * 255.0f));
                return;
        }
    }
}
