package app.ui.handlers

import com.brarovik.opc.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Prints the latest receipt off the main thread, then passes the integer result to the main thread
 * for any dialog.
 */
internal suspend fun printReceiptTask(activity: MainActivity) {
    val result = activity.transactionReceiptPrintCoordinator.printLatestReceipt(
        activity,
        false
    )
    // The print result decides, on the main thread, between a print-again confirm and closing
    // the loading dialog (MainActivity.showConfirmOrRun).
    @Suppress("UNCHECKED_CAST")
    withContext(Dispatchers.Main, ActivityDialogCoroutine(activity, result, null) as suspend CoroutineScope.() -> Any?)
}
