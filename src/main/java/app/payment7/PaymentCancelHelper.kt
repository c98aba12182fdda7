/*
 * Cancels a payment at the provider chosen by PaymentRouter. When a PaymentSession is given, it
 * also resolves that session's cancel mask and may send a reversal. In that case cancelPayment2
 * waits for the pair from CancelAndAwaitCoroutine, completes cancelDeferred, and only then calls
 * sendRequest. clearMask releases a cancelled session's deferreds with a result and no mask.
 */
package app.payment7

import com.brarovik.payment.aidl.GlobalAidlRequest
import com.brarovik.util.MMKVHelper
import org.json.JSONObject
import app.keepalive.AppLogger
import kotlinx.coroutines.coroutineScope

/**
 * Cancel payment logic and transaction state updates.
 *
 * Example:
 * PaymentCancelHelper(providerFactory, inFlightTracker).cancelPayment2("SN", holder) { _ -> }
 */
class PaymentCancelHelper(
    private val providerFactory: PaymentRouter,
    private val inFlightTracker: RequestHandleRegistry
) {
    suspend fun cancelPayment2(
        SN: String,
        context: PaymentSession?,
        sendRequest: suspend (JSONObject) -> Unit
    ) {
        // Without a session, the provider's result is only logged. No mask is set and no reversal
        // is sent.
        if (context == null) {
            val payment = providerFactory.getPayment(PaymentRouter.detectPaymentType())
            val result = payment.cancelPayment(SN)
            AppLogger.debugLogTagged(TAG, "cancel actual execution results: $result")
            return
        }

        val loadResult = coroutineScope {
            CancelAndAwaitCoroutine(this@PaymentCancelHelper, SN, context).execute(this)
        }
        // The pair's parts are cast to Boolean and String, so any other type throws
        // ClassCastException.
        val result = loadResult.first as Boolean
        val transResult = loadResult.second as String

        AppLogger.debugLogTagged(TAG, "cancel actual execution results: $result")
        // The mask stays only when cancel failed and transResult's TransResult is true. For
        // example, false with TransResult true gives MASK_CANCELLED. transResult must parse as
        // JSON, or JSONObject throws.
        val s5 = if (result) {
            MaskState.NO_MASK
        } else {
            if (!JSONObject(transResult).optBoolean("TransResult")) {
                MaskState.NO_MASK
            } else {
                MaskState.MASK_CANCELLED
            }
        }
        context.cancelDeferred.complete(s5)
        // Under the same condition as MASK_CANCELLED, a reversal is built. It links the original
        // TransIndexCode and TransAmount from initialRequestJson with the TransID from
        // transResult.
        if (!result && JSONObject(transResult).optBoolean("TransResult")) {
            val j = JSONObject(context.initialRequestJson)
            val t = JSONObject(transResult)
            sendRequest(JSONObject().apply {
                put("TransType", GlobalAidlRequest.Reversal)
                // A null SN becomes empty. Short values are left-padded with spaces, so "AB" gives
                // " AB" and "" gives three spaces.
                val sn = MMKVHelper.getSN() ?: ""
                // Three characters derived from the device SN, followed by the current time
                val snPart = if (sn.length >= 3) sn.takeLast(3) else sn.padStart(3)
                put("TransIndexCode", "$snPart${System.currentTimeMillis()}")
                put("TransAmount", j.optString("TransAmount"))
                put("OriTransIndexCode", j.optString("TransIndexCode"))
                put("OriTransId", t.optString("TransID"))
            })
        }
    }

    /** Cancels the running payment at the provider of the stored package. */
    fun cancelPayment(SN: String?): Boolean =
        providerFactory.getPayment(PaymentRouter.detectPaymentType()).cancelPayment(SN)

    companion object {
        private const val TAG = "PaymentCancelHelper"
        /**
         * Clear cancel mask when context allows.
         *
         * @param c Transaction context or null.
         * @param SN Value published to the context's message.
         */
        fun clearMask(c: PaymentSession?, SN: String) {
            // A null session does nothing, and a session that is not cancelled is left unchanged.
            val orderId = c ?: return
            if (orderId.cancelled) {
                orderId.resultDeferred.complete(SN)
                orderId.cancelDeferred.complete(MaskState.NO_MASK)
            }
        }
    }
}
