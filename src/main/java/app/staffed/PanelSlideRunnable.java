/*
 * Slides a panel of the tip selection screen up into place when run, unless a newer animation
 * request has superseded it.
 */
package app.staffed;

import kotlin.jvm.internal.Intrinsics;

import android.view.animation.DecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class PanelSlideRunnable implements Runnable {
    /**
     * Token value that the fragment's animToken must still equal for this run to animate.
     */
    public final int expectedState;
    public final TipSelectFragment fragment;
    public final ConstraintLayout panel;
    public final float fallbackTranslation;

    public PanelSlideRunnable(int expectedState, TipSelectFragment fragment, ConstraintLayout panel, float fallbackTranslation) {
        this.expectedState = expectedState;
        this.fragment = fragment;
        this.panel = panel;
        this.fallbackTranslation = fallbackTranslation;
    }

    @Override
    public final void run() {
        int i = TipSelectFragment.DEFAULT_MODE;
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        ConstraintLayout panel = this.panel;
        Intrinsics.checkNotNullParameter(panel, "$panel");
        // A mismatched token means a later request replaced this one, and a hidden panel (0 is
        // VISIBLE) is not animated, so stale posts do nothing.
        if (expectedState == this.fragment.animToken && panel.getVisibility() == 0) {
            int height = panel.getHeight();
            // Start below the panel's own height, or at the fallback offset if it has not been laid out yet
            Float valueOf = height > 0 ? Float.valueOf(height) : null;
            panel.setTranslationY(valueOf != null ? valueOf.floatValue() : this.fallbackTranslation);
            // Animates back to its resting place over 300 ms, slowing down as it arrives.
            panel.animate().translationY(0.0f).setDuration(300L).setInterpolator(new DecelerateInterpolator()).start();
        }
    }
}
