/*
 * Suspends one coroutine until another caller hands it a base64 signature, using a single
 * lock-guarded continuation slot. waitForSignature parks the caller, submitSignature resumes it
 * and clears the slot, and cancel aborts it. A newer wait cancels the older one, and a timeout
 * returns an empty string.
 */
package com.brarovik.opc.event

import app.keepalive.AppLogger
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

object SignaturePendingHolder {
    private const val TAG = "SignaturePendingHolder"
    private val lock = Any()
    @Volatile
    private var continuation: CancellableContinuation<String>? = null

    /**
     * 110,000 ms, which the timeout log prints as 110 seconds after integer division by 1000.
     */
    private const val TIMEOUT_MS = 110_000L

    suspend fun waitForSignature(): String {
        return try {
            withTimeout(TIMEOUT_MS) {
                suspendCancellableCoroutine { cont ->
                    // Only one pending wait at a time: cancel any earlier waiter
                    synchronized(lock) {
                        continuation?.cancel(null)
                        continuation = cont
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            AppLogger.warnLogTagged(TAG, "Signature wait timeout after ${TIMEOUT_MS / 1000} seconds, returning empty string")
            synchronized(lock) { continuation?.cancel(null); continuation = null }
            ""
        }
    }

    fun submitSignature(base64: String) {
        synchronized(lock) {
            // With no waiter parked, the submitted value is dropped rather than kept for a later
            // wait.
            continuation?.resumeWith(Result.success(base64))
            continuation = null
        }
    }

    fun cancel() {
        synchronized(lock) {
            continuation?.cancel(null)
            continuation = null
        }
    }
}
