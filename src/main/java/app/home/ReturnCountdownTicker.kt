package app.home

import kotlinx.coroutines.delay

/**
 * One second of the payment-result countdown: counts one retry down and starts the next tick,
 * which closes the screen once none are left.
 */
suspend fun returnCountdownTick(fragment: PaymentResultFragment) {
    delay(1000L)
    fragment.remainingRetries--
    fragment.pendingJob = null
    fragment.startTimeout()
}
