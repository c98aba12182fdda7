/*
 * Forwards the request string unchanged to the proxy factory's default AIDL provider and returns
 * its response.
 */
package app.payment7

/**
 * GlobalPaymentSender - 发送全局支付
 */
class GlobalPaymentSender(
    private val proxy: DefaultAidlTimeoutQuery,
    private val request: String
) {
    suspend fun invoke(): String {
        return proxy.paymentProviderFactory.getPayment(PaymentProviderType.DEFAULT_AIDL).performPayment(request)
    }
}
