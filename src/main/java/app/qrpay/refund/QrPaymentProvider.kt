/*
 * Runs QR purchases for an AIDL-style payment API. performPayment parses a JSON GlobalAidlRequest
 * and hands refunds to QrRefundHandler. For a purchase, it validates the amount, currency and
 * merchant settings, then opens a QR screen. The purchase then suspends, with its continuation and
 * request parked in pendingResult and pendingRequest, until an EventBus success or failure event
 * resumes it with a JSON GlobalAidlResponse. Both event handlers clear those two fields before
 * resuming, and cancelPayment acts only while both are set; each validation failure shows the
 * failure result screen and also returns an error string.
 */
package app.qrpay.refund

import android.content.Context
import android.content.Intent
import app.batch2.PayDataUtil
import app.keepalive.AppLogger
import app.keepalive.CurrencyRegistry
import app.payment7.PaymentApi
import app.payment7.StaffedAidlTaskRestorer
import com.brarovik.opc.R
import com.brarovik.opc.event.QrOrderPaySuccessEvent
import com.brarovik.opc.event.QrPayCancelledEvent
import com.brarovik.opc.event.QrPayFailedEvent
import com.brarovik.opc.ui.PreQRInfoActivity
import com.brarovik.opc.ui.QRPayActivity
import com.brarovik.opc.ui.QRPayResultActivity
import com.brarovik.payment.aidl.GlobalAidlRequest
import com.brarovik.payment.aidl.GlobalAidlResponse
import com.brarovik.payment.aidl.IPaymentPayCallback
import com.brarovik.payment.aidl.IPaymentPayCallbackV2
import com.brarovik.payment.aidl.ISelectPaymentDataCallback
import com.brarovik.util.ActivityManager
import com.brarovik.util.AudioPlayerUtil
import com.brarovik.util.DateUtil
import com.brarovik.util.GsonUtils
import com.brarovik.util.MMKVHelper
import com.brarovik.util.StringUtil
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import payment.providers.PaymentCancelHandler
import java.util.Date
import java.util.regex.Pattern
import kotlin.coroutines.resume

class QrPaymentProvider(
    private val context: Context,
    private val refundHandler: QrRefundHandler
) : PaymentApi {

    /**
     * Continuation of the purchase now waiting on a QR result. It is set inside performPayment and
     * set back to null by whichever event handler finishes it; while it and pendingRequest are
     * both non-null, a payment is in progress.
     */
    @JvmField var pendingResult: CancellableContinuation<String>? = null
    /**
     * Request of the waiting purchase, already carrying the resolved currency and transIndexCode;
     * the success handler matches incoming event index codes against it.
     */
    @JvmField var pendingRequest: GlobalAidlRequest? = null

    init {
        // Registration is what lets the two @Subscribe handlers below receive success and failure
        // events; without it a suspended purchase would never be resumed by an event.
        EventBus.getDefault().register(this)
    }

    /**
     * Stamps the merchant id plus date and time taken from one Date, so the yyyyMMdd and HHmmss
     * parts always describe the same instant.
     */
    private fun fillCommonFields(response: GlobalAidlResponse) {
        val now = Date()
        response.mid = PayDataUtil.getQrMid()
        response.transDate = DateUtil.formatWithDefaultTimeZone(now, "yyyyMMdd")
        response.transTime = DateUtil.formatWithDefaultTimeZone(now, "HHmmss")
    }

    /** 显示支付结果页面 */
    private fun showPaymentResult(failReason: String?, amount: String?, currencyCode: String?) {
        // Opens the failure result screen (isSuccess is always false here) with a 15 second
        // countdown. Any exception is logged and swallowed, so the caller still returns its error
        // response.
        try {
            val topActivity = ActivityManager.getInstance().topActivity
            val activityContext = topActivity ?: context
            
            val intent = Intent(activityContext, QRPayResultActivity::class.java).apply {
                putExtra("isSuccess", false)
                putExtra("amount", amount ?: "0")
                putExtra("currencyCode", currencyCode ?: "")
                // A missing or blank QrScanChannel value falls back to PAY_DATA_CLOUD, which, like
                // any unrecognised channel, is labelled Paydata Cloud QR.
                val channel = MMKVHelper.getInstance().getString("QrScanChannel")?.trim()?.ifEmpty { "PAY_DATA_CLOUD" } ?: "PAY_DATA_CLOUD"
                putExtra("paymentMethod", when (channel) {
                    "OX_PAY"      -> "OXPAY QR"
                    "PROMPT_PAY"  -> "PromptPay QR"
                    else          -> "Paydata Cloud QR"
                })
                putExtra("reference", "")
                putExtra("failReason", failReason)
                putExtra("countdown", 15L)
            }
            // Starting from the top activity keeps the new screen in its task, and a result screen
            // already on top is finished so results do not stack. Without an activity, the
            // application context needs FLAG_ACTIVITY_NEW_TASK, which Android requires for starts
            // from outside an activity.
            if (topActivity != null) {
                topActivity.startActivity(intent)
                if (topActivity is QRPayResultActivity) {
                    topActivity.finish()
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            AppLogger.logException(e, StringBuilder("Failed to show payment result error: "), "OpcQrPayment")
        }
    }

    override fun preparePaymentApp() {}

    override fun isConnectedToCurrentPackage(): Boolean = false

    /**
     * Calls validateTransType on the request, but always answers false whatever it contains.
     */
    override fun isLocalRequest(request: String?): Boolean {
        StaffedAidlTaskRestorer.validateTransType(request)
        return false
    }

    override fun handleLocally(request: String?): String =
        StaffedAidlTaskRestorer.unsupportedResponse(request)

    override fun disconnectPayment() {}

    override fun addProcedureCallback(callback: IPaymentPayCallback?) {}

    override fun addProcedureCallbackV2(callback: IPaymentPayCallbackV2?) {}

    override fun clearSelectPaymentDataCallbacks() {}

    override fun addSelectPaymentDataCallback(transType: String?, callback: ISelectPaymentDataCallback?) {}

    /**
     * Answers true only while a purchase is pending. It posts QrPayCancelledEvent and leaves
     * pendingResult and pendingRequest as they are, so it does not finish the suspended purchase
     * itself.
     */
    override fun cancelPayment(transType: String?): Boolean {
        if (pendingResult != null && pendingRequest != null) {
            AppLogger.debugLogTagged("OpcQrPayment", "cancelPayment: sending QrPayCancelledEvent")
            QrPayCancelledEvent().post()
            return true
        }
        AppLogger.debugLogTagged("OpcQrPayment", "cancelPayment: no active payment request")
        return false
    }

    override fun setParam(param: String?): String? = ""

    /**
     * Empty content is rejected before parsing. Refund goes to refundHandler, and any type other
     * than Purchase gets an error. Purchase returns only when an event handler resumes its
     * continuation or the coroutine is cancelled.
     */
    override suspend fun performPayment(content: String?): String {
        AppLogger.debugLogTagged("OpcQrPayment", "performPayment")
        if (content.isNullOrEmpty()) {
            return GlobalAidlResponse.createStringErrorResponse("content is empty")
        }

        val request = GsonUtils.getInstance().fromJson(content, GlobalAidlRequest::class.java)

        when (request.transType) {
            GlobalAidlRequest.Purchase -> {
                val amount = request.transAmount
                if (amount.isNullOrEmpty()) {
                    val msg = "TransAmount is empty"
                    showPaymentResult(msg, request.transAmount, request.currencyCode)
                    return GlobalAidlResponse.createStringErrorResponse(msg)
                }
                // The amount must be digits only and above zero. For example, 100 passes, while
                // 10.50, -5 and 0 are rejected as Invalid TransAmount.
                if (!Pattern.compile("^[0-9]+$").matcher(request.transAmount).matches()
                    || request.transAmount.toLong() <= 0) {
                    val msg = "Invalid TransAmount"
                    showPaymentResult(msg, request.transAmount, request.currencyCode)
                    return GlobalAidlResponse.createStringErrorResponse(msg)
                }
                // PROMPT_PAY 仅支持 THB (764)
                val channel = PayDataUtil.getQrScanChannel()
                if (channel == "PROMPT_PAY") {
                    // An empty currency is checked as the stored default it resolves to below.
                    val reqCurrency = request.currencyCode?.trim().orEmpty()
                        .ifEmpty { MMKVHelper.getInstance().getCurrencyCode().toString().trim() }
                    // A non-empty code other than 764 fails, for example 840. If both the request
                    // and the stored default are empty, this check passes and the empty-currency
                    // check below rejects the request.
                    if (reqCurrency.isNotEmpty() && reqCurrency != "764") {
                        val msg = "PROMPT_PAY only supports THB (764), got: ${request.currencyCode}"
                        showPaymentResult(msg, request.transAmount, request.currencyCode)
                        return GlobalAidlResponse.createStringErrorResponse(msg)
                    }
                }

                // The stored default fills an empty request currency. The resolved value is later
                // written back into the request so the QR screen and the responses carry it.
                val currencyCode = if (StringUtil.isEmpty(request.currencyCode))
                    MMKVHelper.getInstance().getCurrencyCode().toString() else request.currencyCode
                if (currencyCode.isNullOrEmpty()) {
                    val msg = "The currencyCode needs to be configured"
                    showPaymentResult(msg, request.transAmount, null)
                    return GlobalAidlResponse.createStringErrorResponse(msg)
                }
                // The currency must parse as an integer code and be known to CurrencyRegistry. A
                // non-numeric code such as THB ends in the format error, and a lookup whose name
                // is unknown ends in the unsupported error.
                val currencyLabel = try {
                    CurrencyRegistry.findCurrency(currencyCode.toInt()).name
                } catch (_: NumberFormatException) {
                    val msg = "Invalid currency code format: $currencyCode"
                    showPaymentResult(msg, request.transAmount, currencyCode)
                    return GlobalAidlResponse.createStringErrorResponse(msg)
                }
                if (currencyLabel == "unknown") {
                    val msg = "Unsupported currency code: $currencyCode"
                    showPaymentResult(msg, request.transAmount, currencyCode)
                    return GlobalAidlResponse.createStringErrorResponse(msg)
                }

                request.currencyCode = currencyCode

                val mid = PayDataUtil.getQrMid()
                // OX_PAY may run without a merchant id; every other channel needs one before a QR
                // screen opens.
                if (channel != "OX_PAY" && StringUtil.isEmpty(mid)) {
                    val msg = "Please configure the parameters first"
                    showPaymentResult(msg, request.transAmount, currencyCode)
                    return GlobalAidlResponse.createStringErrorResponse(msg)
                }

                if (StringUtil.isEmpty(request.transIndexCode)) {
                    // Builds a fallback index code from the last five mid characters plus the
                    // current millis. For example, mid 12345678 gives 45678 followed by the
                    // timestamp, mid 12 is padded to 00012, and an empty mid (allowed for OX_PAY)
                    // gives 00000.
                    val paramStr = if (mid.length >= 5) mid.substring(mid.length - 5) else mid.padStart(5, '0')
                    request.transIndexCode = "$paramStr${System.currentTimeMillis()}"
                }

                // State is stored before any screen opens, so an event arriving right after the
                // launch can find the request. The suspension lasts until an event handler resumes
                // cont or the coroutine is cancelled.
                return suspendCancellableCoroutine { cont ->
                    pendingResult = cont
                    pendingRequest = request

                    // 协程被取消时的回调
                    cont.invokeOnCancellation { PaymentCancelHandler(1, this).invoke(it) }

                    val topActivity = ActivityManager.getInstance().topActivity
                    val activityContext = topActivity ?: context
                    // PROMPT_PAY / OX_PAY 跳转到 QRPayActivity
                    // 其他通道跳转到 PreQRInfoActivity
                    val intent = if (channel == "OX_PAY" || channel == "PROMPT_PAY") {
                        Intent(activityContext, QRPayActivity::class.java).apply {
                            putExtra("amount", request.transAmount ?: "")
                            putExtra("currencyCode", request.currencyCode ?: "")
                            putExtra("transIndexCode", request.transIndexCode ?: "")
                            putExtra("payerName", "")
                            putExtra("payerEmail", "")
                            putExtra("payerMobile", "")
                            putExtra("identificationType", "")
                            putExtra("identificationNumber", "")
                        }
                    } else {
                        Intent(activityContext, PreQRInfoActivity::class.java).apply {
                            putExtra("amount", request.transAmount)
                            putExtra("currencyCode", request.currencyCode)
                            putExtra("transIndexCode", request.transIndexCode ?: "")
                        }
                    }
                    // Same launch rule as showPaymentResult: start from the top activity and
                    // finish it if it is a result screen, or else start from the application
                    // context with FLAG_ACTIVITY_NEW_TASK.
                    if (topActivity != null) {
                        topActivity.startActivity(intent)
                        if (topActivity is QRPayResultActivity) {
                            topActivity.finish()
                        }
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                }
            }

            GlobalAidlRequest.Refund -> {
                // Refund skips all purchase validation and never touches pendingResult or
                // pendingRequest; QrRefundHandler runs its own checks.
                return refundHandler.refund(request)
            }

            else -> return GlobalAidlResponse.createStringErrorResponse("Unsupported TransType")
        }
    }

    /**
     * ASYNC mode makes EventBus call this on a background thread. Events for another
     * transIndexCode are ignored and leave the pending purchase waiting. A match clears both
     * fields first, so a repeated success event finds nothing pending and returns early.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onQrOrderPaySuccessEvent(event: QrOrderPaySuccessEvent) {
        val cont = pendingResult ?: return
        val request = pendingRequest ?: return
        val statusDto = event.statusDto
        AppLogger.debugLogTagged("OpcQrPayment", "Received QrOrderStatusChangedEvent: status=${statusDto.status}")

        if (statusDto.transIndexCode != request.transIndexCode) {
            AppLogger.debugLogTagged("OpcQrPayment", "TransIndexCode mismatch, Request: ${request.transIndexCode}")
            return
        }
        pendingResult = null
        pendingRequest = null

        val response = GlobalAidlResponse().apply {
            transResult = true
            respCode = "00"
            respDesc = "Payment successful"
            transIndexCode = statusDto.transIndexCode
            transType = request.transType
            transAmount = request.transAmount
            // The event's thirdOrderId becomes the response transID.
            transID = event.thirdOrderId
            currencyCode = request.currencyCode
            transScheme = "QR"
            fillCommonFields(this)
        }
        try {
            // Resuming an already resumed continuation throws IllegalStateException, which is
            // logged and ignored so the handler still reaches the voice playback step.
            cont.resume(GsonUtils.getInstance().toJson(response))
        } catch (_: IllegalStateException) {
            AppLogger.warnLogTagged("OpcQrPayment", "Continuation already resumed, ignoring")
        }

        if (MMKVHelper.getInstance().isEnableVoicePlayback()) {
            AudioPlayerUtil.play(R.raw.tts_payment)
        }
    }

    /**
     * Unlike the success handler, this compares no transIndexCode, so any failure event ends
     * whatever purchase is pending. The response passes the event's code and description through
     * and carries no transID or currencyCode.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onPayFailed(event: QrPayFailedEvent) {
        val cont = pendingResult ?: return
        val request = pendingRequest ?: return
        pendingResult = null
        pendingRequest = null

        AppLogger.debugLogTagged("OpcQrPayment", "QrPayFailedEvent: respCode=${event.respCode}, respDesc=${event.respDesc}")

        val response = GlobalAidlResponse().apply {
            transResult = false
            respCode = event.respCode
            respDesc = event.respDesc
            transIndexCode = request.transIndexCode
            transType = request.transType
            transAmount = request.transAmount
            transScheme = "QR"
            fillCommonFields(this)
        }
        try {
            cont.resume(GsonUtils.getInstance().toJson(response))
        } catch (_: IllegalStateException) {
            AppLogger.warnLogTagged("OpcQrPayment", "Continuation already resumed, ignoring")
        }

        // 仅 respCode 为 10 或 15 时播放失败语音
        if (MMKVHelper.getInstance().isEnableVoicePlayback()) {
            if (event.respCode == "10" || event.respCode == "15") {
                AudioPlayerUtil.play(R.raw.tts_payment_failed)
            }
        }
    }
}
