package app.ui.handlers

import com.brarovik.opc.ui.TransactionActivity
import com.brarovik.util.MMKVHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TransactionActivity.transactionFinishCheckCoroutine() {
    // The payment app is asked to cancel the running payment; the page closes once it took the
    // request.
    val shouldFinish = withContext(Dispatchers.IO) { globalAidlPayment.cancelPayment(null) }
    if (shouldFinish) {
        val operatingMode = MMKVHelper.getInstance().getInt("OperatingMode", 0)
        // In operating mode 2 the screen stays open even once finished. An unset mode reads as 0.
        if (operatingMode != 2) {
            TransactionActivity.invokeSuperBackPressed(this)
            finish()
        }
    }
}
