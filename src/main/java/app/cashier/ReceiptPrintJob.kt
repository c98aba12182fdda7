package app.cashier

import android.content.Context
import app.ui2.ReceiptPrinter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Prints the latest receipt and passes the coordinator's result to [onDone] on the main thread.
 */
internal suspend fun StaffedViewModel.runOnThread(
    context: Context,
    isMerchantCopy: Boolean,
    onDone: (Int) -> Unit
) {
    val coordinator = transactionReceiptPrintCoordinator
    val signature = signatureBitmap
    val remainingPage = ReceiptPrinter.printLatestReceipt(
        coordinator, context,
        isMerchantCopy,
        signature, 0
    )

    // onDone runs on the main thread so it can touch UI. The coordinator's page count is passed
    // through unchanged.
    withContext(Dispatchers.Main) {
        onDone(remainingPage)
    }
}
