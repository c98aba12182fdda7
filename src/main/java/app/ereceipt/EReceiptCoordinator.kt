package app.ereceipt

import android.content.Intent
import app.cashier.config.AppSettings
import app.payment.response.AppContextHolder
import app.payment5.PaymentResponseHelper
import app.payment7.PaymentRouter
import com.brarovik.util.MMKVHelper
import org.json.JSONException
import org.json.JSONObject

/**
 * With EReceiptRequired on, an approved payment goes to the e-receipt screen
 * (MultiPricingReceiptQrActivity): it uploads the transaction record, shows the receipt QR from the
 * backend's answer, and then uploads the payment response itself, so the caller skips its upload.
 */
class EReceiptCoordinator(
    val cashierConfig: AppSettings,
    val responseHelper: PaymentResponseHelper,
    val paymentProviderFactory: PaymentRouter,
) {
    /** A payment response with the upload record built from it, waiting for the receipt screen. */
    class UploadRequest(
        val response: String,
        val requestJson: String,
        val uploadRequestJson: String,
        val aidlPackageName: String?,
    )

    fun createUploadRequest(response: String, requestJson: String, uploadRequestJson: String,
                            aidlPackageName: String?): UploadRequest =
        UploadRequest(response, requestJson, uploadRequestJson, aidlPackageName)

    /** True when the e-receipt screen takes this result: the setting is on and it was approved. */
    fun handleResult(response: String?, requestJson: String?, aidlPackageName: String?, isSuccess: Boolean): Boolean =
        MMKVHelper.getInstance().isEReceiptRequired() && approved(response) != null

    /** Opens the e-receipt screen for an approved result; false leaves the upload to the caller. */
    fun handleReceipt(response: String?, requestJson: String?, aidlPackageName: String?): Boolean {
        if (!MMKVHelper.getInstance().isEReceiptRequired() || response == null || requestJson == null) {
            return false
        }
        val result = approved(response) ?: return false
        val uploadJson = PaymentResponseHelper.buildUploadJson(response, requestJson, aidlPackageName) ?: return false
        show(createUploadRequest(response, requestJson, uploadJson, aidlPackageName), result)
        return true
    }

    fun interceptResponse(response: String?, requestJson: String?, aidlPackageName: String?): Boolean =
        handleReceipt(response, requestJson, aidlPackageName)

    private fun approved(response: String?): JSONObject? = try {
        JSONObject(response ?: "").takeIf { it.optBoolean("TransResult") }
    } catch (e: JSONException) {
        null
    }

    private fun show(request: UploadRequest, result: JSONObject) {
        val context = AppContextHolder.getContext()
        val intent = Intent().setClassName(context, "com.brarovik.opc.ui.MultiPricingReceiptQrActivity")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("opcTransJson", request.uploadRequestJson)
            .putExtra("paymentResp", request.response)
            .putExtra("paymentRequest", request.requestJson)
            .putExtra("usedAidlPackage", request.aidlPackageName)
            .putExtra("transAmount", result.optString("TransAmount", "0"))
            .putExtra("currencyCode", result.optString("CurrencyCode", "840"))
        context.startActivity(intent)
    }
}
