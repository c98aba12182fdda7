package app.payment7

import app.keepalive.AppLogger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Manage preemption attempts and cancellation signals.
 *
 * Example:
 * val controller = PaymentPreemptController()
 * controller.beginPreempt("TAG")
 */
class PaymentPreemptController {
    private val mutex = Mutex()
    @Volatile
    var state: PreemptState = PreemptState.IDLE
        private set
    @Volatile
    var preemptTag: String? = null
        private set
    var preemptSignal: CompletableDeferred<Boolean>? = null
        private set
    var cancelSignal: CompletableDeferred<Unit>? = null
        private set

    /**
     * Begin preemption and prepare signals.
     */
    suspend fun beginPreempt(tag: String) {
        // All three fields are replaced together under the lock, so a waiter never sees a tag
        // paired with signals from another attempt.
        synchronized(mutex) {
            preemptTag = tag
            preemptSignal = CompletableDeferred()
            cancelSignal = CompletableDeferred()
            state = PreemptState.PREEMPTING
            AppLogger.debugLogTagged(TAG, "beginPreempt")
        }
    }

    /**
     * Wait at test checkpoint for cancellation.
     */
    suspend fun awaitTestPoint() {
        synchronized(mutex) {
            // This only moves from PREEMPTING, so a call after abort leaves the state IDLE.
            if (state == PreemptState.PREEMPTING) {
                state = PreemptState.WAITING_TEST
            }
        }
        // The join happens outside the lock so abort can run meanwhile. It returns at once when no
        // attempt has begun.
        cancelSignal?.join()
    }

    /**
     * Abort preemption and clear signals.
     */
    fun abort() {
        // Cancelling before dropping the references releases any coroutine joined on cancelSignal.
        synchronized(mutex) {
            preemptSignal?.cancel()
            cancelSignal?.cancel()
            preemptTag = null
            preemptSignal = null
            cancelSignal = null
            state = PreemptState.IDLE
        }
        AppLogger.debugLogTagged(TAG, "abort")
    }

    /**
     * Wait for cancellation completion with timeout.
     *
     * @param timeoutMs Timeout in milliseconds.
     * @return True if completed within timeout.
     */
    suspend fun awaitCancelComplete(timeoutMs: Long): Boolean {
        // The signal is read once; a later abort cancels it, which ends this wait with false.
        // Without an attempt the result is false.
        val signal = preemptSignal ?: return false
        val awaited = withTimeoutOrNull(timeoutMs) {
            signal.join()
            if (signal.isCancelled) false else signal.await()
        }
        // A timeout gives null, which counts as false. A signal completed with false also logs the
        // warning.
        val completed = awaited ?: false
        if (!completed) {
            AppLogger.warnLogTagged(TAG, "await cancel complete timeout ${timeoutMs}ms")
        }
        return completed
    }

    companion object {
        private const val TAG = "TestPaymentPreempt"
    }
}
