package app.cashier

import android.content.Context
import app.R
import app.adapters.BatchStatsBuilder
import app.batch2.StaffedSettlementDetail
import com.brarovik.util.Printer
import com.brarovik.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Prints the settlement summary receipt, then passes the print result (-1 when the batch could not be loaded) to the callback on the main thread.
class PrintSettlementSummaryTask(private val settlement: StaffedSettlementDetail?, private val context: Context, private val callback: (Int) -> Unit) {

    suspend fun execute() {
        val detail = BatchStatsBuilder.buildFromRaw(settlement)
        var ret = -1

        if (settlement != null && detail != null) {
            ret = Printer.printSettlementReceiptSummary(context, settlement, detail)
        } else {
            ToastUtil.show(R.string.text_load_batch_fail)
        }

        withContext(Dispatchers.Main) {
            callback(ret)
        }
    }
}
