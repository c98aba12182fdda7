/*
 * Fetches a single transaction record on the IO dispatcher. If found, it is printed through the
 * fragment; a null result shows a no-records toast instead.
 */
package app.staffed

import com.brarovik.opc.R
import kotlinx.coroutines.Dispatchers

import com.brarovik.util.ToastUtil
import app.cashier.ReadPrinterInfoCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import app.batch2.TransactionRecord

class ResultLoader(private val fragment: StaffedOpMenuFragment) {

    suspend fun load() {
        val receipt = withContext(Dispatchers.IO, ReadPrinterInfoCoroutine(fragment.viewModel, null) as suspend CoroutineScope.() -> TransactionRecord?)
        if (receipt == null) {
            ToastUtil.show(R.string.no_records_found)
        } else {
            fragment.printReceipt(receipt)
        }
    }
}
