/*
 * Collects the shared payment flow state channel, passing each event to this account screen's
 * handler.
 */
package app.ui.handlers

import com.brarovik.opc.ui.SelectAccountActivity
import app.payment7.PaymentFlowKt

suspend fun SelectAccountActivity.selectAccountFlowCoroutine() {
    PaymentFlowKt.stateChannel.collect { event ->
        handlePaymentFlowEvent(event)
    }
}
