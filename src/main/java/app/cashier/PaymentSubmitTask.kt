/*
 * Wraps one call to the view model's performOperation with all the values it needs. The reset in
 * finally also runs when the operation is cancelled, and any exception still propagates to the
 * caller.
 */
package app.cashier

import android.content.Context
import app.transaction.model.OperationItem
import app.transaction.model.TransactionType
import java.math.BigDecimal

// Runs the payment operation and clears operationInFlight once it has finished, also on failure.
class PaymentSubmitTask(private val viewModel: StaffedViewModel, private val context: Context, private val paymentInfo: OperationItem, private val listener: TransactionType, private val amount: BigDecimal, private val tipAmount: BigDecimal, private val surchargeAmount: BigDecimal, private val reference: String?) {
    suspend fun execute() {
        try {
            this.viewModel.performOperation(context, paymentInfo, listener, amount, tipAmount, surchargeAmount, reference)
        } finally {
            this.viewModel.operationInFlight = false
        }
    }
}
