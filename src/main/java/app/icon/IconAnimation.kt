/*
 * Drives a looping hint animation on the owner's imageView. Each pass resets the view, builds an
 * enter slide, an exit slide and a fade-out, and plays them in order on the owner's animatorSet.
 * It then suspends until the set's listener resumes the coroutine, and only after that starts the
 * next pass.
 */
package app.icon

import app.ui.compat.DisplayUtils
import app.view.ReceiptComparatorWrapper
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.brarovik.util.WPProperties
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive

/**
 * Through with(owner), reads and writes the owner's imageView, icPosition and animatorSet, so this
 * state is shared with InsertCardAnimation.
 */
internal class IconAnimation(private val owner: InsertCardAnimation) {
    // Repeats the card hint animation for as long as the scope stays active.
    suspend fun run(scope: CoroutineScope) = with(owner) {
        while (scope.isActive) {
            // Throws CancellationException if the scope's job was cancelled between passes, so the
            // loop can end by exception rather than by the while test.
            scope.coroutineContext.ensureActive()
            resetOffscreen()
            imageView.visibility = View.VISIBLE
            // Maps the position to a code: TOP is 1, BOTTOM is 2 and any other value is 0.
            val distance = when (icPosition) {
                WPProperties.IC_POSITION.TOP -> 1
                WPProperties.IC_POSITION.BOTTOM -> 2
                else -> 0
            }
            // Pixel offset for the slide in: TOP moves +20dp, BOTTOM -25dp and the others -30dp.
            val enterDistance = when (distance) {
                1 -> DisplayUtils.dpToPxDefault(20)
                2 -> -DisplayUtils.dpToPxDefault(25)
                else -> -DisplayUtils.dpToPxDefault(30)
            }
            // The exit end point adds to the enter offset: TOP gives 20+15=35dp, BOTTOM gives
            // -25-20=-45dp and the others give -30-20=-50dp.
            val exitDistance = enterDistance + when (distance) {
                1 -> DisplayUtils.dpToPxDefault(15)
                else -> -DisplayUtils.dpToPxDefault(20)
            }
            // Positions other than TOP and BOTTOM slide along X, while TOP and BOTTOM slide along
            // Y.
            val isHorizontal = icPosition != WPProperties.IC_POSITION.TOP &&
                icPosition != WPProperties.IC_POSITION.BOTTOM
            val enterAnimator = if (isHorizontal) {
                ObjectAnimator.ofFloat(imageView, "translationX", imageView.translationX, imageView.translationX + enterDistance).apply {
                    duration = 500L
                    interpolator = DecelerateInterpolator(1.5f)
                }
            } else {
                ObjectAnimator.ofFloat(imageView, "translationY", imageView.translationY, imageView.translationY + enterDistance).apply {
                    duration = 500L
                    interpolator = DecelerateInterpolator(1.5f)
                }
            }
            val exitAnimator = if (isHorizontal) {
                // Starts where the enter slide ends, using the translation read while the
                // animators are built, before any of them runs.
                ObjectAnimator.ofFloat(imageView, "translationX", imageView.translationX + enterDistance, imageView.translationX + exitDistance).apply {
                    duration = 500L
                    interpolator = AccelerateDecelerateInterpolator()
                    startDelay = 300L
                }
            } else {
                ObjectAnimator.ofFloat(imageView, "translationY", imageView.translationY + enterDistance, imageView.translationY + exitDistance).apply {
                    duration = 500L
                    interpolator = AccelerateDecelerateInterpolator()
                    startDelay = 300L
                }
            }

            val fadeOutAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f).apply {
                duration = 500L
                interpolator = DecelerateInterpolator()
                startDelay = 200L
            }
            // A new set each pass replaces the owner's previous one; one pass lasts
            // 500+300+500+200+500 = 2000 ms.
            animatorSet = AnimatorSet()
            animatorSet.playSequentially(enterAnimator, exitAnimator, fadeOutAnimator)
            // The loop does not advance until the continuation handed to the listener is resumed;
            // if it never is, the coroutine stays suspended.
            suspendCoroutine<Unit> { continuation ->
                animatorSet.addListener(ReceiptComparatorWrapper(owner, 1, continuation))
                animatorSet.start()
            }
        }
    }
}
