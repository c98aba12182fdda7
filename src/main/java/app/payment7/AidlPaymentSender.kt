/*
 * Sends a payment request string through the default AIDL provider. When the UI-takeover flag is
 * set or OperatingMode is 2, it first adds "SkipUI": true to the request JSON.
 */
package app.payment7

import app.keepalive.AppLogger
import com.brarovik.util.MMKVHelper
import org.json.JSONObject

/**
 * AidlPaymentSender - 通过 AIDL 发送支付
 */
class AidlPaymentSender(
    private val proxy: PaymentProxy,
    private val request: String
) {
    suspend fun invoke(): String {
        var request1 = request
        if (MMKVHelper.getInstance().isOpcTakeoverUi || MMKVHelper.getInstance().getInt("OperatingMode", 0) == 2) {
            try {
                val removeUiParam = JSONObject(request1)
                removeUiParam.put("SkipUI", true)
                // The request is only reassigned after put succeeds, so a parse error is logged
                // and the original string is sent.
                request1 = removeUiParam.toString()
            } catch (e: Exception) {
                AppLogger.errorLogWithThrowable("PaymentProxy", "Add SkipUI to request error", e)
            }
        }
        return proxy.paymentProviderFactory.getPayment(PaymentProviderType.DEFAULT_AIDL).performPayment(request1)
    }
}
