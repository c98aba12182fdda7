package app.ui.handlers

import com.brarovik.opc.ui.TransactionWaitingActivity
import events.PaymentFlowEvent

suspend fun TransactionWaitingActivity.transactionWaitingFlowCoroutine() {
    // Suspends while collecting and ends only by cancellation or completion of the flow.
    PaymentFlowEvent.events.collect { event ->
        handlePaymentFlowEvent(event)
    }
}
