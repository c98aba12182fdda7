package app.ui.handlers

import com.brarovik.opc.ui.SelectAppActivity
import events.PaymentFlowEvent

suspend fun SelectAppActivity.selectAppFlowCoroutine() {
    // Suspends while collecting and ends only by cancellation or completion of the flow.
    PaymentFlowEvent.events.collect { event ->
        handlePaymentFlowEvent(event)
    }
}
