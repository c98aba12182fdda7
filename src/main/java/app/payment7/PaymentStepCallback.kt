/*
 * Acts as the suspending callback given to awaitPreempt and reruns performPaymentInternal on the
 * request JSON. A null result is replaced by ResponsePostProcessor.process(null, requestJson).
 */
package app.payment7

import org.json.JSONObject

/**
 * PaymentStepCallback - 传给 awaitPreempt 的支付回调
 */
class PaymentStepCallback(
    private val proxy: PaymentProxy,
    private val requestJson: JSONObject,
    private val state: PaymentSession?
) : suspend () -> String {
    override suspend operator fun invoke(): String {
        return proxy.performPaymentInternal(requestJson) ?: ResponsePostProcessor.process(null, requestJson)
    }
}
