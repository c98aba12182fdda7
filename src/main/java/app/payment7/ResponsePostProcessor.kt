package app.payment7

import com.brarovik.payment.aidl.GlobalAidlResponse
import org.json.JSONObject

/**
 * Gives PaymentProxy a response to save, archive and hand on: a payment call that ended with no
 * answer becomes the "No result" error for the request's TransIndexCode.
 */
object ResponsePostProcessor {
    fun process(rawResponse: Any?, request: JSONObject): String =
        rawResponse as String? ?: GlobalAidlResponse.createStringErrorResponse("Payment error: No result",
            request.optString("TransIndexCode"))
}
