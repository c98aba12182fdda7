/*
 * Prints the latest receipt with the first flag set to true. It then passes the print result and
 * the caller's callback to MainActivityCallbackCoroutine, which runs on Dispatchers.Main. Any
 * follow-up to the print happens there.
 */
package app.ui.handlers

import app.ui2.ReceiptPrinter
import com.brarovik.opc.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun receiptPrintWithCallbackTask(activity: MainActivity, callback: () -> Unit) {
    val result = ReceiptPrinter.`printLatestReceipt$default`(activity.transactionReceiptPrintCoordinator,
        activity,
        true, null, 8
    )
    @Suppress("UNCHECKED_CAST")
    withContext(Dispatchers.Main, MainActivityCallbackCoroutine(activity, result, callback, null) as suspend CoroutineScope.() -> Any?)
}
