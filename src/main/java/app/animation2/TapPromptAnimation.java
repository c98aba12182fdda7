package app.animation2;

import android.view.View;

import com.brarovik.opc.ui.view.ReaderHeadTapAnimationView;
import com.skyfishjy.library.RippleBackground;

import tap.AnimatedView;
import widget.TapAnimationTarget;

/**
 * The tap prompt of the card-present page (TransactionActivity): the AnimatedView roles of the
 * TapAnimationController grab-bag, which stays out of the build with the library code merged into
 * it, and of the ripple prompt the page built as InitCallback kind 17. With a reader-head target,
 * start hides the ripple and runs the target's animation, stop reverses both; without one, the
 * ripple in its container pulses. hide stops the prompt and leaves none of it on screen.
 */
public final class TapPromptAnimation implements AnimatedView {
    public final RippleBackground ripple;
    public final View rippleContainer;
    public final TapAnimationTarget target;

    public TapPromptAnimation(RippleBackground ripple, TapAnimationTarget target) {
        this.ripple = ripple;
        this.rippleContainer = null;
        this.target = target;
    }

    public TapPromptAnimation(RippleBackground ripple, View rippleContainer) {
        this.ripple = ripple;
        this.rippleContainer = rippleContainer;
        this.target = null;
    }

    @Override
    public void start() {
        if (target == null) {
            if (rippleContainer != null) {
                rippleContainer.setVisibility(View.VISIBLE);
            }
            if (ripple != null && !ripple.isRippleAnimationRunning()) {
                ripple.startRippleAnimation();
            }
            return;
        }
        if (ripple != null) {
            ripple.setVisibility(View.GONE);
        }
        ReaderHeadTapAnimationView view = (ReaderHeadTapAnimationView) target;
        view.setVisibility(View.VISIBLE);
        view.startTapAnimation();
    }

    @Override
    public void stop() {
        if (target == null) {
            if (ripple != null) {
                ripple.stopRippleAnimation();
            }
            return;
        }
        ReaderHeadTapAnimationView view = (ReaderHeadTapAnimationView) target;
        view.reset();
        view.setVisibility(View.GONE);
        if (ripple != null) {
            ripple.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        stop();
        View shown = target == null ? rippleContainer : ripple;
        if (shown != null) {
            shown.setVisibility(View.GONE);
        }
    }
}
