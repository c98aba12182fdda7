/*
 * Serializes the JSONObject and returns the response from the proxy's performPaymentRequest.
 */
package app.payment7

import org.json.JSONObject

/**
 * JsonRequestSender - 发送 JSON 请求
 */
class JsonRequestSender(
    private val proxy: PaymentProxy
) {
    suspend fun invoke(json: JSONObject): String {
        return proxy.performPaymentRequest(json.toString())
    }
}
