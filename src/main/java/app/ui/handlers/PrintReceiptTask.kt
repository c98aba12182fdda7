package app.ui.handlers

import com.brarovik.opc.ui.MainActivity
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
    withContext(Dispatchers.Main) {
        printReceiptInBackground(activity, result)
    }
}

private fun printReceiptInBackground(activity: MainActivity, result: Int) {
    // Without the exchange-sheet flag and its details, nothing is shown and the print result is
    // dropped.
    if (activity.transactionReceiptPrintCoordinator.shouldPrintExchangeSheet) {
        val details = activity.transactionReceiptPrintCoordinator.exchangeSheetDetails
        if (details != null) {
            FormalReverseDialog.showRefundReceipt(
                activity,
                details.originalOrderNo,
                details.returnOrderNo,
                details.originalPointAddition,
                details.newPointAddition,
                details.addPointAmount,
                result
            )
            return
        }
    }

}
