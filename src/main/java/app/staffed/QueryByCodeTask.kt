/*
 * Looks up transactions from a typed code on the IO dispatcher. The code's shape decides between a
 * list search and a single-record search. A list goes to the fragment's print picker, a single
 * match is printed directly, and no match shows a toast.
 */
package app.staffed

import com.brarovik.opc.R
import kotlinx.coroutines.Dispatchers

import com.brarovik.util.ToastUtil
import app.batch2.TransactionRecord
import app.cashier.TransactionByIdCoroutine
import app.cashier.TransactionByNumberCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class QueryByCodeTask(
    private val code: String,
    private val fragment: StaffedOpMenuFragment
) {

    suspend fun run() {
        // Trimming first lets " 1234 " count as four digits. For example, "0042" takes the list
        // path, while "42" or "12345" takes the single-record path. `isDigit` also accepts
        // non-ASCII Unicode digits.
        val trimmed = code.trim()
        // A four-digit code yields a list of matches; anything else a single record
        if (trimmed.length == 4 && trimmed.all { it.isDigit() }) {
            val results: List<TransactionRecord> = withContext(Dispatchers.IO, TransactionByIdCoroutine(null, trimmed, fragment.viewModel) as suspend CoroutineScope.() -> List<TransactionRecord>)
            fragment.showPrintPicker(results)
        } else {
            val singleResult: TransactionRecord? = withContext(Dispatchers.IO, TransactionByNumberCoroutine(null, trimmed, fragment.viewModel) as suspend CoroutineScope.() -> TransactionRecord?)
            // A null result means nothing matched the number, so only a toast is shown.
            if (singleResult == null) {
                ToastUtil.show(R.string.no_records_found)
            } else {
                fragment.printReceipt(singleResult)
            }
        }
    }
}
