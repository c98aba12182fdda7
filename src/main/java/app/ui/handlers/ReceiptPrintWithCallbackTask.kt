package app.ui.handlers

import app.ui2.ReceiptPrinter
import com.brarovik.opc.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun receiptPrintWithCallbackTask(activity: MainActivity, callback: () -> Unit) {
    val result = ReceiptPrinter.`printLatestReceipt$default`(activity.transactionReceiptPrintCoordinator,
        activity,
        true, null, 8
    )
    // The callback runs on the main thread after printing, whatever the print result.
    withContext(Dispatchers.Main) {
        runMainActivityCallback(activity, result, callback)
    }
}

private fun runMainActivityCallback(activity: MainActivity, result: Int, callback: () -> Unit) {
    callback()
}
