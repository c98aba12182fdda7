/*
 * Reads a card on the IO dispatcher and checks that it has both a unique id and a card number. It
 * then looks up that card's transactions, also on IO, and hands the results to one of the
 * fragment's pickers. Which picker depends on the fragment's print mode. Every lookup suspends,
 * and the UI calls run back in the caller's context once `withContext` returns.
 */
package app.staffed

import com.brarovik.opc.R
import kotlinx.coroutines.Dispatchers

import com.brarovik.payment.aidl.GlobalAidlResponse
import com.brarovik.util.ToastUtil
import app.cashier.runReadCardOnThread
import app.cashier.TransactionLookupCoroutine
import app.cashier.QueryPairCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import app.batch2.TransactionRecord
import app.transaction.model.RelatedTransactionGroup

class CardResponseHandler(private val fragment: StaffedOpMenuFragment) {

    suspend fun handle() {
        val viewModel = fragment.viewModel
        val cardResponse = withContext(Dispatchers.IO) { viewModel.runReadCardOnThread() }
        if (!cardResponse.transResult) {
            ToastUtil.show(R.string.card_read_failed)
        } else {
            // Null values become empty strings after trimming, so the single emptiness check below
            // rejects null, blank and whitespace-only values alike.
            val uniqueId = cardResponse.getCardUniqueId()?.trim() ?: ""
            val cardNum = cardResponse.getCardNum()?.trim() ?: ""
            if (uniqueId.isEmpty() || cardNum.isEmpty()) {
                ToastUtil.show(R.string.card_read_failed)
            } else if (fragment.printMode == StaffedOpMenuFragment.ReceiptMode.REPRINT) {
                val results = withContext(Dispatchers.IO, QueryPairCoroutine(viewModel, uniqueId, cardNum, null) as suspend CoroutineScope.() -> List<TransactionRecord>)
                fragment.showPrintPicker(results)
            } else {
                val results = withContext(Dispatchers.IO, TransactionLookupCoroutine(viewModel, uniqueId, cardNum, null) as suspend CoroutineScope.() -> List<RelatedTransactionGroup>)
                fragment.showReceiptPicker(results)
            }
        }
    }
}
