package app.anim;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.staffed.TipSelectFragment;

/**
 * End action of the tip panel's slide-down (TipSelectFragment.hideCustomTipPanel): the panel is
 * hidden only if no newer show or hide changed the fragment's animToken meanwhile, the mirror of
 * app.staffed.PanelSlideRunnable.
 */
public final class PanelHideEndAction implements Runnable {
    public final int expectedState;
    public final TipSelectFragment fragment;
    public final ConstraintLayout panel;

    public PanelHideEndAction(int expectedState, TipSelectFragment fragment, ConstraintLayout panel) {
        this.expectedState = expectedState;
        this.fragment = fragment;
        this.panel = panel;
    }

    @Override
    public final void run() {
        if (this.expectedState == this.fragment.animToken) {
            this.panel.setVisibility(View.GONE);
        }
    }
}
