/*
 * Builds a one-line summary of a transaction record fetched on the IO dispatcher and writes it
 * into the fragment's second label. The summary joins type label, amount, payment method and time.
 * With no record, the label shows a placeholder string.
 */
package app.staffed

import com.brarovik.opc.R
import kotlinx.coroutines.Dispatchers

import app.batch2.TransactionRecord
import app.cashier.ReadPrinterInfoCoroutine
import app.ui.TabbedListBinding
import app.sidesheet.PaymentHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

import java.text.SimpleDateFormat
import java.util.Locale

class SummaryTextBinder(private val fragment: StaffedOpMenuFragment) {

    suspend fun bind() {
        val record: TransactionRecord? = withContext(Dispatchers.IO, ReadPrinterInfoCoroutine(fragment.viewModel, null) as suspend CoroutineScope.() -> TransactionRecord?)
        val binding = fragment.binding as TabbedListBinding
        val text: String
        if (record != null) {
            val transactionLabel = PaymentHelper.getVoidLabel(record.transType, record.status)
            val amountFormatted = PaymentHelper.formatTransactionAmount(record)
            // Cash records show the literal "Cash". Card records show a masked number derived from
            // the card number and brand.
            val cardOrCash = if (record.isCash) "Cash" else PaymentHelper.maskCardNumber(record.cardNum, record.cardBrand)
            val parsedDate = PaymentHelper.parseDate(record.transDate)
            // A date that cannot be parsed gives null, which becomes an empty part that is dropped
            // below.
            val timeFormatted = parsedDate?.let {
                SimpleDateFormat("h:mm a", Locale.US).format(it)
            }
            val parts = listOf(transactionLabel, amountFormatted, cardOrCash, timeFormatted ?: "")
            // Empty parts are filtered out so separators never double up. For example, parts "A",
            // "B", "Cash" and "" join to "A  |  B  |  Cash".
            text = parts.filter { it.isNotEmpty() }.joinToString("  |  ")
        } else {
            // This placeholder is shown whenever the lookup returns no record.
            text = fragment.getString(R.string.generating_trx_id)
        }
        binding.labelTwo.text = text
    }
}
