/*
 * Collects the shared payment flow state channel, passing each event to this app screen's handler.
 */
package app.ui.handlers

import com.brarovik.opc.ui.SelectAppActivity
import app.payment7.PaymentFlowKt

suspend fun SelectAppActivity.selectAppFlowCoroutine() {
    PaymentFlowKt.stateChannel.collect { event ->
        handlePaymentFlowEvent(event)
    }
}
