/*
 * Waits ten seconds (10000 ms) for the tip gap, then logs and closes the page unless it is already
 * finishing.
 */
package app.ui.handlers

import com.brarovik.opc.ui.TransactionWaitingActivity
import app.keepalive.AppLogger
import kotlinx.coroutines.delay

suspend fun TransactionWaitingActivity.transactionWaitingTimeoutCoroutine() {
    delay(10000)
    if (!isFinishing) {
        AppLogger.debugLogTagged("TransactionWaitingActivity", "tip gap waiting timeout, finish")
        finish()
    }
}
