package app.ui.handlers

import app.ui2.ReceiptPrinter
import com.brarovik.opc.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Prints the latest receipt off the main thread, then passes the integer result to the main thread
 * for any dialog.
 */
internal suspend fun printReceiptTask(activity: MainActivity) {
    val result = ReceiptPrinter.`printLatestReceipt$default`(activity.transactionReceiptPrintCoordinator,
        activity,
        false, null, 8
    )
    // This version prints no exchange sheet: the result closes the loading dialog, and a failed
    // print offers to print again.
    @Suppress("UNCHECKED_CAST")
    withContext(Dispatchers.Main, ActivityDialogCoroutine(activity, result, null) as suspend CoroutineScope.() -> Any?)
}
