/*
 * Prints the transaction named in a host print request and returns the integer result through the
 * event's result. The loading dialog is then closed on the main thread.
 */
package app.ui.handlers

import app.keepalive.AppLogger
import com.brarovik.opc.event.HostPrintRequestEvent
import com.brarovik.opc.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun hostPrintTask(activity: MainActivity, event: HostPrintRequestEvent) {
    // An Exception from printing is logged and turned into -1. The waiter on event.result still
    // gets completed instead of waiting forever.
    val result = try {
        activity.transactionReceiptPrintCoordinator.printReceipt(
            activity,
            event.transaction,
            false,
            true,
            null
        )
    } catch (e: Exception) {
        AppLogger.errorLogWithThrowable("MainActivity", "host print failed", e)
        -1
    }
    // dismissLoading touches views, so the notification switches to Main whatever thread printing
    // ran on.
    withContext(Dispatchers.Main) {
        notifyHostPrintResult(activity, event, result)
    }
}

private fun notifyHostPrintResult(
    activity: MainActivity,
    event: HostPrintRequestEvent,
    result: Int
) {
    // The loading dialog closes first; the payment waiting in PaymentProxy.requestHostPrint gets
    // the print result.
    activity.dismissLoading()
    event.result.complete(result)
}
