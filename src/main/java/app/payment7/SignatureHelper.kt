/*
 * Adds a captured signature to a successful payment result. handleSignature returns the result
 * untouched unless the request has NeedSignature true and the result has TransResult true.
 * Otherwise it launches SignatureActivity and suspends on SignaturePendingHolder.waitForSignature.
 * It then returns the result JSON with the base64 string stored under SignatureImage.
 */
package app.payment7

import android.content.Intent
import app.keepalive.AppLogger
import com.brarovik.opc.App
import com.brarovik.opc.event.SignaturePendingHolder
import com.brarovik.opc.ui.SignatureActivity
import com.brarovik.util.ActivityManager
import org.json.JSONObject

/**
 * Signature handling helper.
 *
 * Checks whether the payment result requires a signature, and if so, starts
 * SignatureActivity and waits for the signature to be added to the result.
 */
object SignatureHelper {

    suspend fun handleSignature(paymentResult: String, requestJson: JSONObject): String {
        val needSignature = requestJson.optBoolean("NeedSignature", false)
        if (!needSignature) return paymentResult

        // The result is parsed only after the NeedSignature check, so results for requests without
        // that flag need not be valid JSON. A missing TransResult reads as false.
        val result = JSONObject(paymentResult)
        val transResult = result.optBoolean("TransResult")
        if (!transResult) return paymentResult

        AppLogger.debugLogTagged(
            "PaymentSignatureHelper",
            "Payment success, need signature, starting SignatureActivity..."
        )

        val topActivity = ActivityManager.getInstance().topActivity
        val context = topActivity ?: App.getInstance().applicationContext
        val intent = Intent(context, SignatureActivity::class.java)

        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK. With a
        // top activity, the launch stays in that activity's task.
        if (topActivity == null) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            App.getInstance().applicationContext.startActivity(intent)
        } else {
            topActivity.startActivity(intent)
        }

        val signatureBase64 = SignaturePendingHolder.waitForSignature()
        result.put("SignatureImage", signatureBase64)

        val newPaymentResult = result.toString()
        AppLogger.debugLogTagged(
            "PaymentSignatureHelper",
            "Signature completed, base64 length=${signatureBase64.length}"
        )
        return newPaymentResult
    }
}
