/*
 * Sends the stored request to the provider that proxy.paymentProvider() currently returns, and
 * returns its result.
 */
package app.payment7

/**
 * PaymentDispatcher - 分发支付到 PaymentProvider
 */
class PaymentDispatcher(
    private val proxy: PaymentProxy,
    private val request: String
) {
    suspend fun invoke(): String {
        return proxy.paymentProvider().performPayment(request)
    }
}
