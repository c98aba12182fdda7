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
    private val providerFactory: PaymentProviderFactory,
    private val inFlightTracker: InFlightTracker
) {
    suspend fun cancelPayment2(
        SN: String,
        context: TransContext?,
        sendRequest: suspend (JSONObject) -> Unit
    ) {
        // Without a context the detected provider cancels directly, with no mask update or
        // reversal.
        if (context == null) {
            val payment = providerFactory.getPayment(PaymentProviderFactory.detectPaymentType())
            val result = payment.cancelPayment(SN)
            AppLogger.debugLogTagged(TAG, "cancel actual execution results: $result")
            return
        }

        // coroutineScope waits for any children the job starts, and their failures propagate here.
        val loadResult = coroutineScope {
            LoadTransactionsJob(
                providerFactory = providerFactory,
                inFlightTracker = inFlightTracker,
                sn = SN,
                context = context
            ).run()
        }
        val result = loadResult.first
        val transResult = loadResult.second

        AppLogger.debugLogTagged(TAG, "cancel actual execution results: $result")
        // The mask is cleared when the cancel succeeded or the original transaction reported no
        // TransResult. Only a failed cancel of a successful transaction shows MASK_CANCELLED.
        val s5 = if (result) {
            MaskState.NO_MASK
        } else {
            if (!JSONObject(transResult).optBoolean("TransResult")) {
                MaskState.NO_MASK
            } else {
                MaskState.MASK_CANCELLED
            }
        }
        context.mask.L(s5)
        // This is the same condition as MASK_CANCELLED, so a reversal follows exactly that state.
        if (!result && JSONObject(transResult).optBoolean("TransResult")) {
            val j = JSONObject(context.request)
            val t = JSONObject(transResult)
            sendRequest(JSONObject().apply {
                put("TransType", GlobalAidlRequest.Reversal)
                val sn = MMKVHelper.getSN() ?: ""
                // Three characters derived from the device SN, followed by the current time
                val snPart = if (sn.length >= 3) j7.f.i0(3, sn) else j7.f.W(3, sn)
                put("TransIndexCode", "$snPart${System.currentTimeMillis()}")
                put("TransAmount", j.optString("TransAmount"))
                // These fields link the reversal to the original request's index code and the
                // returned transaction ID.
                put("OriTransIndexCode", j.optString("TransIndexCode"))
                put("OriTransId", t.optString("TransID"))
            })
        }
    }

    companion object {
        private const val TAG = "PaymentCancelHelper"
        /**
         * Clear cancel mask when context allows.
         *
         * @param c Transaction context or null.
         * @param SN Value published to the context's message.
         */
        fun clearMask(c: TransContext?, SN: String) {
            val orderId = c ?: return
            // Nothing happens for a null or inactive context. The message is published before the
            // mask is cleared.
            if (orderId.active) {
                orderId.message.L(SN)
                orderId.mask.L(MaskState.NO_MASK)
            }
        }
    }
}
