/*
 * Counts down a 120-second payment window in one-second steps; if it runs out while the scope is
 * still active, it stops polling, cancels generation and posts a timeout failure event.
 */
package app.cashier

import app.keepalive.AppLogger
import com.brarovik.opc.transaction.bean.LiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class PaymentCountdownTask(private val viewModel: QrPayViewModel) {

    suspend fun run(scope: CoroutineScope) {
        var secondsRemaining = 120L

        try {
            while (secondsRemaining > 0 && scope.isActive) {
                delay(1000)
                secondsRemaining--
            }

            if (secondsRemaining == 0L && scope.isActive) {
                AppLogger.debugLogTagged("QRPayViewModel", "Payment timeout, sending failed event")
                viewModel.stopPolling()
                viewModel.cancelGenerateJob()
                viewModel.paymentFailure.postValue(
                    LiveEvent(
                        PaymentFailedData(
                            "11",
                            "Timeout"
                        )
                    )
                )
            }
        } catch (e: Exception) {
            // Cancellation during delay throws and lands here, so a cancelled countdown only logs
            // and never posts the failure.
            AppLogger.debugLogTagged("QRPayViewModel", "Countdown cancelled: ${e.message}")
        }
    }
}
