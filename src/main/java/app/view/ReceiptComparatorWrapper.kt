package app.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.icon.InsertCardAnimation
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Kind 1: resumes the insert-card hint's loop (IconAnimation) once a cycle's animator set has
 * ended, whether it ran out or was cancelled.
 */
class ReceiptComparatorWrapper(
    @JvmField val owner: InsertCardAnimation,
    @JvmField val kind: Int,
    @JvmField val continuation: Continuation<Unit>
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        animation.removeListener(this)
        continuation.resume(Unit)
    }
}
