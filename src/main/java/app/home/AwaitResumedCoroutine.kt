/*
 * Suspends a coroutine until the fragment's view lifecycle is at least RESUMED, returning at once
 * when it already is; otherwise a one-shot observer resumes it on ON_RESUME.
 */
package app.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend inline fun FixedPricingModeFragment.awaitAtLeastResumed() {
    val lifecycle = viewLifecycleOwner.lifecycle
    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        suspendCancellableCoroutine<Unit> { cont ->
            val observer = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_RESUME) {
                        // Unregistering first means a later ON_RESUME cannot resume the already
                        // finished continuation again, which would throw.
                        lifecycle.removeObserver(this)
                        cont.resume(Unit)
                    }
                }
            }
            lifecycle.addObserver(observer)
            cont.invokeOnCancellation { lifecycle.removeObserver(observer) }
        }
    }
}
