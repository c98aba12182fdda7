/*
 * Runs a payment flow in a background session and waits for it with a per-attempt timeout. On each
 * timeout it either gives up or keeps waiting. The session is started on Dispatchers.IO and reused
 * across up to three waits, so a timed-out wait does not restart the payment. For provider types
 * that cannot cancel, a timeout fails at once. For the others, a cancel is attempted, and its
 * outcome decides between throwing and waiting again. Every exit by timeout or cancellation also
 * cancels the session.
 */
package app.payment7

import app.keepalive.AppLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeout

class PaymentTimeoutRetry(@JvmField val paymentProviderFactory: PaymentRouter) {

    suspend fun executeWithRetry(flow: suspend () -> Any?, timeoutSeconds: Int): Any? {
        val paymentType     = PaymentRouter.detectPaymentType()
        // Provider types whose payment app cannot cancel a running transaction
        val cancelUnsupported = when (paymentType.ordinal) {
            1, 2, 3, 4, 6, 7 -> true
            else -> false
        }
        var activeSession: Deferred<Any?>? = null

        repeat(3) { attempt ->
            try {
                AppLogger.debug("PaymentTimeoutRetry", "Attempting payment, attempt: $attempt/2")
                // The session lives in its own CoroutineScope, so a timed-out withTimeout leaves
                // it running; a new one is created only on the first attempt or after
                // cancellation.
                if (activeSession == null || activeSession.isCancelled) {
                    activeSession = CoroutineScope(Dispatchers.IO).async { PaymentSessionLambda(flow).run() }
                }
                // The timeout applies per attempt; for example 60 seconds gives 60000 ms, so three
                // waits can total about 180 s plus cancel attempts.
                return withTimeout(timeoutSeconds * 1000L) { PaymentAwaitLambda(activeSession!!).run() }
            } catch (e: TimeoutCancellationException) {
                AppLogger.warn("PaymentTimeoutRetry", "Payment timeout, attempt: $attempt/2")

                if (cancelUnsupported) {
                    AppLogger.warn("PaymentTimeoutRetry", "Payment app does not support cancel, returning timeout error directly")
                    activeSession?.cancel()
                    throw e
                }

                val cancelled: Boolean = try {
                    // A cancel call that runs past 5 s counts as cancelled, while one that throws
                    // counts as failed.
                    withTimeout(5000) { (CancelPaymentCoroutine(this@PaymentTimeoutRetry, null) as suspend CoroutineScope.() -> Any?).invoke(this) as Boolean }
                } catch (te: TimeoutCancellationException) {
                    AppLogger.warn("PaymentTimeoutRetry", "cancelPayment timeout, treating as cancel success")
                    true
                } catch (ce: Exception) {
                    AppLogger.error("PaymentTimeoutRetry", "cancelPayment exception: ${ce.message}")
                    false
                }
                AppLogger.debug("PaymentTimeoutRetry", "cancelPayment result: $cancelled")

                when {
                    cancelled -> {
                        activeSession?.cancel()
                        AppLogger.warn("PaymentTimeoutRetry", "Payment cancelled successfully, throwing timeout exception")
                        throw e
                    }
                    // Nothing is thrown here, so repeat moves on to the next wait on the same
                    // running session.
                    attempt < 2 -> { AppLogger.debug("PaymentTimeoutRetry", "Cancel failed, will retry waiting for payment completion");   }
                    else        -> {
                        AppLogger.warn("PaymentTimeoutRetry", "Max retries reached (${2}), force cancelling payment coroutine")
                        activeSession?.cancel()
                        throw e
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation of the caller is passed on to the session so that the payment
                // coroutine does not outlive it.
                activeSession?.cancel()
                throw e
            }
        }

        throw IllegalStateException("Payment timeout after ${2} retries")
    }

}
