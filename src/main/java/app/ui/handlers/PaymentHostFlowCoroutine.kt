package app.ui.handlers

import com.brarovik.opc.ui.PaymentHostActivity
import events.PaymentFlowEvent

suspend fun PaymentHostActivity.paymentHostFlowCoroutine() {
    // Suspends while collecting and ends only by cancellation or completion of the flow.
    PaymentFlowEvent.events.collect { event ->
        handlePaymentFlowEvent(event)
    }
}
