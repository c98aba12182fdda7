package app.ui.handlers

import com.brarovik.opc.ui.TransactionActivity
import events.PaymentFlowEvent

suspend fun TransactionActivity.transactionFlowCoroutine() {
    // Suspends while collecting and ends only by cancellation or completion of the flow.
    PaymentFlowEvent.events.collect { event ->
        handlePaymentFlowEvent(event)
    }
}
