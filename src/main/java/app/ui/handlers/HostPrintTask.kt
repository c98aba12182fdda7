package app.ui.handlers

import app.keepalive.AppLogger
import com.brarovik.opc.event.HostPrintRequestEvent
import com.brarovik.opc.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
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
    // The loading dialog closes and the waiting payment gets the result on the main thread.
    @Suppress("UNCHECKED_CAST")
    withContext(Dispatchers.Main, HostPrintRequestCoroutine(activity, event, result, null) as suspend CoroutineScope.() -> Any?)
}
