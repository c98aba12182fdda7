package app.ui.handlers

import com.brarovik.opc.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun receiptPrintWithCallbackTask(activity: MainActivity, callback: () -> Unit) {
    val result = activity.transactionReceiptPrintCoordinator.printLatestReceipt(
        activity,
        true
    )
    // The callback runs on the main thread after printing, whatever the print result.
    @Suppress("UNCHECKED_CAST")
    withContext(Dispatchers.Main, MainActivityCallbackCoroutine(activity, result, callback, null) as suspend CoroutineScope.() -> Any?)
}
