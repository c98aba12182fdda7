/*
 * Suspends while collecting the shared payment flow state channel and routes each event to the
 * waiting page's handler.
 */
package app.ui.handlers

import com.brarovik.opc.ui.TransactionWaitingActivity
import app.payment7.PaymentFlowKt

suspend fun TransactionWaitingActivity.transactionWaitingFlowCoroutine() {
    PaymentFlowKt.stateChannel.collect { event ->
        handlePaymentFlowEvent(event)
    }
}
