package app.ui.handlers

import com.brarovik.opc.ui.InputPinActivity
import events.PaymentFlowEvent

suspend fun InputPinActivity.inputPinFlowCoroutine() {
    // Suspends while collecting and ends only by cancellation or completion of the flow.
    PaymentFlowEvent.events.collect { event ->
        handlePaymentFlowEvent(event)
    }
}
