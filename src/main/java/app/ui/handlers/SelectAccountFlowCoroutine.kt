package app.ui.handlers

import com.brarovik.opc.ui.SelectAccountActivity
import events.PaymentFlowEvent

suspend fun SelectAccountActivity.selectAccountFlowCoroutine() {
    // Suspends while collecting and ends only by cancellation or completion of the flow.
    PaymentFlowEvent.events.collect { event ->
        handlePaymentFlowEvent(event)
    }
}
