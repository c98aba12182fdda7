/*
 * Forwards one ValueAnimator's frame updates to one of four targets chosen by mode, casting target
 * to the type that mode expects. Mode 0 drives a BorderDrawable, 1 a DelegateHolder's indicator
 * host, 2 a FadeHolder's alpha, and any other value a LoadingView's sweep. A target that does not
 * match its mode throws ClassCastException on the first frame.
 */
package app.animation

import android.animation.ValueAnimator
import android.view.View
import app.fade.FadeHolder
import app.fragment.DelegateHolder
import app.indicator.IndicatorHolder
import com.brarovik.opc.ui.views.LoadingView

class AnimatorDispatcher(@JvmField val mode: Int, @JvmField val target: Any) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Fixes mode 1 with the holder as target.
     */
    constructor(holder: DelegateHolder, view: View) : this(1, holder)

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            0 -> {
                val drawable = target as BorderDrawable
                // A null animationMode counts as AUTOMATIC. Only ENABLED redraws the drawable;
                // other modes pass the source's current value to the listener, if one is set.
                if ((if (drawable.animationMode != null) drawable.animationMode else ActionCallback.AUTOMATIC) === ActionCallback.ENABLED) {
                    drawable.invalidateSelf()
                } else {
                    val listener = drawable.listener
                    if (listener != null) listener.notifyChanged(drawable.source.currentValue)
                }
            }

            1 -> {
                val indicator = (target as DelegateHolder).delegate
                // Invalidates the parent of the indicator's view, not the view itself. That parent
                // must be a View.
                val indicatorHost = (indicator as IndicatorHolder).view.parent as View
                indicatorHost.invalidate()
            }

            2 -> {
                val holder = target as FadeHolder
                // Assumes the animator produces Float values; an int animator would fail this
                // cast.
                val value = animator.animatedValue as Float
                holder.drawable.setAlpha(value)
            }

            else -> {
                val view = target as LoadingView
                // Every mode outside 0 to 2 is treated as a LoadingView, whose sweep angle tracks
                // the animated Float before each redraw.
                view.sweepAngle = animator.animatedValue as Float
                view.invalidate()
            }
        }
    }
}
