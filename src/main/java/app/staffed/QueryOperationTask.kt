/*
 * Resolves the typed text into transactions for an operation, with the lookup running on the IO
 * dispatcher. For a non-void operation, the matching transaction groups go to the receipt picker
 * so the user can choose one. For a void, the text must resolve to exactly one record. The user
 * then confirms, and confirming runs a `TransactionAction` on that record.
 */
package app.staffed

import com.brarovik.opc.R
import kotlinx.coroutines.Dispatchers

import com.brarovik.util.ToastUtil
import app.batch2.TransactionRecord
import app.cashier.FindMatchingTransactionCoroutine
import app.cashier.ResolveTransIndexCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

import app.transaction.model.OperationItem
import app.transaction.model.RelatedTransactionGroup
import app.transaction.model.TransactionType

class QueryOperationTask(
    private val operation: OperationItem,
    private val fragment: StaffedOpMenuFragment,
    private val text: String
) {

    suspend fun run() {
        // Only VOID takes the single-record path. Every other action type searches for groups.
        if (operation.action != TransactionType.VOID) {
            val results: List<RelatedTransactionGroup> = withContext(Dispatchers.IO, FindMatchingTransactionCoroutine(null, text, fragment.viewModel) as suspend CoroutineScope.() -> List<RelatedTransactionGroup>)
            fragment.showReceiptPicker(results)
        } else {
            val singleResult: TransactionRecord? = withContext(Dispatchers.IO, ResolveTransIndexCoroutine(null, text, fragment.viewModel) as suspend CoroutineScope.() -> TransactionRecord?)
            // An unresolved text shows a toast and opens no dialog.
            if (singleResult == null) {
                ToastUtil.show(R.string.no_records_found)
            } else {
                val self = fragment
                val title = operation.title
                // The action is built inside the confirm lambda, so it runs only after the user
                // confirms.
                self.showConfirmDialog(
                    title,
                    singleResult,
                    onConfirm = { TransactionAction(self, singleResult, operation, 2).invoke() }
                )
            }
        }
    }
}
