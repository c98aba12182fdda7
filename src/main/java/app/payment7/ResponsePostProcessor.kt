package app.payment7

import com.brarovik.payment.aidl.GlobalAidlResponse
import org.json.JSONException
import org.json.JSONObject

/**
 * Turns the payment app's raw answer into the response that PaymentProxy saves, archives and
 * hands back: no answer becomes an error response, and an answer that lacks the request's
 * TransType or TransIndexCode gets them from the request.
 */
object ResponsePostProcessor {
    fun process(rawResponse: String?, request: JSONObject): String {
        if (rawResponse.isNullOrBlank()) {
            return GlobalAidlResponse.createStringErrorResponse("Payment error: No result",
                request.optString("TransIndexCode"))
        }
        return try {
            val response = JSONObject(rawResponse)
            for (key in arrayOf("TransType", "TransIndexCode")) {
                if (response.optString(key).isEmpty() && request.optString(key).isNotEmpty()) {
                    response.put(key, request.optString(key))
                }
            }
            response.toString()
        } catch (e: JSONException) {
            rawResponse
        }
    }
}
