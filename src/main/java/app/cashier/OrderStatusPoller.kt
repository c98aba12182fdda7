/*
 * Polls one checkout's order status every three seconds until the query says stop or the scope
 * goes inactive; exceptions are logged and retried after the same pause.
 */
package app.cashier

import app.keepalive.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class OrderStatusPoller(
    private val checkoutId: String,
    private val viewModel: QrPayViewModel
) {

    suspend fun run(scope: CoroutineScope) {
        AppLogger.debugLogTagged("QRPayViewModel", "Start looping order status for checkoutId: $checkoutId")

        while (scope.isActive) {
            try {
                // The query gets the current continuation and may answer at once or suspend; a
                // false result ends polling.
                val shouldContinue = suspendCoroutineUninterceptedOrReturn { QrPayViewModel.queryOrderStatus(checkoutId, viewModel, it) } as Boolean
                if (!shouldContinue) break
                delay(3000)
            } catch (e: Exception) {
                AppLogger.errorLogTagged("Error in loop order status: ${e.message}", "QRPayViewModel")
                e.printStackTrace()
                delay(3000)
            }
        }
    }
}
