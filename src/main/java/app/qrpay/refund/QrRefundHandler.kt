/*
 * Sends a refund for a PromptPay QR payment. refund validates the request on the IO dispatcher,
 * posts a JSON QrRefundReq through the HTTP API and suspends until the OpcQrRefundHandler callback
 * resumes it. buildRefundErrorJson builds a failed-refund response string with respCode 12.
 */
package app.qrpay.refund

import app.api.ApiClientFactory
import app.batch2.PayDataUtil
import app.keepalive.AppLogger
import com.brarovik.opc.http.Bean
import com.brarovik.opc.http.dto.QrRefundDto
import com.brarovik.opc.http.dto.QrRefundReq
import com.brarovik.payment.aidl.GlobalAidlRequest
import com.brarovik.payment.aidl.GlobalAidlResponse
import com.brarovik.util.DateUtil
import com.brarovik.util.GsonUtils
import com.brarovik.util.StringUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Callback
import java.util.Date

class QrRefundHandler {

    /**
     * Checks run in order: the channel must be PROMPT_PAY, oriTransIndexCode must be set, and then
     * a merchant id is required unless the channel is OX_PAY. Each failure returns an error string
     * without any network call.
     */
    suspend fun refund(request: GlobalAidlRequest): String {
        return withContext(Dispatchers.IO) {
            if (!PayDataUtil.getQrScanChannel().equals("PROMPT_PAY")) {
                return@withContext GlobalAidlResponse.createStringErrorResponse(
                    "Refund is not supported for current QR channel"
                )
            }

            if (StringUtil.isEmpty(request.oriTransIndexCode)) {
                return@withContext GlobalAidlResponse.createStringErrorResponse(
                    "OriTransIndexCode is empty"
                )
            }

            val mid = PayDataUtil.getQrMid()
            val isOxPay = PayDataUtil.getQrScanChannel() == "OX_PAY"
            if (!isOxPay && StringUtil.isEmpty(mid)) {
                return@withContext GlobalAidlResponse.createStringErrorResponse(
                    "Please configure the parameters first"
                )
            }

            // Uses the same fallback index code as a purchase: the last five mid characters, or
            // mid left-padded with zeros to five, followed by the current millis.
            if (StringUtil.isEmpty(request.transIndexCode)) {
                val paramStr = if (mid.length >= 5) mid.substring(mid.length - 5) else mid.padStart(5, '0')
                request.transIndexCode = "$paramStr${System.currentTimeMillis()}"
            }

            val refundReq = QrRefundReq(
                transIndexCode = request.transIndexCode,
                oriTransIndexCode = request.oriTransIndexCode
            )
            val reqJson = GsonUtils.getInstance().toJson(refundReq)
            AppLogger.debugLogTagged("OpcQrRefundHandler", "refundTransaction request: $reqJson")
            val requestBody = reqJson.toRequestBody("application/json".toMediaTypeOrNull())

            // The callback receives this handler, the continuation and the request. The refund
            // result string is whatever that callback resumes with, since nothing here resumes
            // cont.
            suspendCancellableCoroutine { cont ->
                val httpResp = ApiClientFactory.createHttpApi().refundTransaction(requestBody)
                httpResp.enqueue(OpcQrRefundHandler(this@QrRefundHandler, cont, request) as Callback<Bean<QrRefundDto>>)
            }
        }
    }

    /**
     * Every field marks a failed Refund with respCode 12. Both index codes come from the request,
     * and the date and time share one Date so they describe the same instant.
     */
    fun buildRefundErrorJson(request: GlobalAidlRequest, message: String): String {
        val now = Date()
        val r = GlobalAidlResponse().apply {
            transResult = false
            respCode = "12"
            respDesc = message
            transIndexCode = request.transIndexCode
            oriTransIndexCode = request.oriTransIndexCode
            transType = GlobalAidlRequest.Refund
            transScheme = "QR"
            mid = PayDataUtil.getQrMid()
            transDate = DateUtil.formatWithDefaultTimeZone(now, "yyyyMMdd")
            transTime = DateUtil.formatWithDefaultTimeZone(now, "HHmmss")
        }
        return GsonUtils.getInstance().toJson(r)
    }
}
