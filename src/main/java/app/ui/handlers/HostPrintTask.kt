package app.ui.handlers

import app.keepalive.AppLogger
import com.brarovik.opc.event.HostPrintRequestEvent
import com.brarovik.opc.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun hostPrintTask(activity: MainActivity, event: HostPrintRequestEvent) {
    // Any print exception becomes -1, so the cloud is still told of the failure.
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
    withContext(Dispatchers.Main) {
        notifyHostPrintResult(activity, event, result)
    }
}

private fun notifyHostPrintResult(
    activity: MainActivity,
    event: HostPrintRequestEvent,
    result: Int
) {
    // On success msg is empty; otherwise it carries the code, e.g. "print failed(-1)".
    activity.cloudSocketManager.notifyPrintResult(
        requestNo = event.requestNo,
        success = result == PRINT_RESULT_SUCCESS,
        msg = if (result == PRINT_RESULT_SUCCESS) "" else "print failed($result)"
    )
    // An empty order number counts as absent and is not synced.
    val orderNo = event.transaction.orderNo?.takeIf { it.isNotEmpty() }
    if (orderNo != null) {
        activity.cloudSocketManager.syncOrderToCloud(orderNo)
    }
    // Paper-out leaves the shopping host showing; every other result, success or failure, may
    // dismiss it.
    if (result != PRINT_RESULT_PAPER_OUT) {
        dismissShoppingHostIfNoPendingPayWithReceipt(activity)
    }
}
