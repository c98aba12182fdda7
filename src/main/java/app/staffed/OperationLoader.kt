/*
 * Fetches one transaction record on the IO dispatcher. If a record is found, it asks the fragment
 * to confirm the given operation against it, and confirming runs a `TransactionAction` built from
 * the record and the operation.
 */
package app.staffed

import com.brarovik.opc.R
import kotlinx.coroutines.Dispatchers

import com.brarovik.util.ToastUtil
import app.batch2.TransactionRecord
import app.cashier.ReadPrinterStatusCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

import app.transaction.model.OperationItem

class OperationLoader(
    private val fragment: StaffedOpMenuFragment,
    private val operation: OperationItem
) {

    suspend fun load() {
        val viewModel = fragment.viewModel
        val receipt: TransactionRecord? = withContext(Dispatchers.IO, ReadPrinterStatusCoroutine(viewModel, null) as suspend CoroutineScope.() -> TransactionRecord?)
        // A null record ends here with a toast, so no dialog opens.
        if (receipt == null) {
            ToastUtil.show(R.string.no_records_found)
        } else {
            val self = fragment
            val title = operation.title
            // The action is created inside the confirm lambda, so nothing runs unless the user
            // confirms.
            self.showConfirmDialog(
                title,
                receipt,
                onConfirm = { TransactionAction(self, receipt, operation, 2).invoke() }
            )
        }
    }
}
