/*
 * Implements PaymentApi for Purchase requests only. performPayment parses the request JSON, asks
 * the session for a pay QR, shows it on CaltaLixPayActivity and waits for the order's result
 * within the configured payment timeout. Each outcome becomes a GlobalAidlResponse string, and the
 * pay page is finished afterwards whatever the outcome. orderKey holds the current order number so
 * that cancelPayment can reach the session. preparePaymentApp starts the session and the bind page
 * watch in a background scope, while the callback and local-request members do nothing or return
 * null or false.
 */
package app.caltalix

import android.content.Context
import android.content.Intent
import app.keepalive.AppLogger
import app.payment7.PaymentApi
import com.brarovik.opc.ui.CaltaLixPayActivity
import com.brarovik.payment.aidl.GlobalAidlRequest
import com.brarovik.payment.aidl.GlobalAidlResponse
import com.brarovik.payment.aidl.IPaymentPayCallback
import com.brarovik.payment.aidl.IPaymentPayCallbackV2
import com.brarovik.payment.aidl.ISelectPaymentDataCallback
import com.brarovik.util.ActivityManager
import com.brarovik.util.MMKVHelper
import com.google.gson.Gson
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * The CaltaLix payment provider (PaymentRouter's YUN_GUAN_JIA, Hilt's ev.EvSession): keeps the
 * session and its bind page running, and pays a Purchase with a payment QR shown on
 * CaltaLixPayActivity; the server's "pr" push for the order's key completes it.
 */
class BindingComponent(
    private val context: Context,
    @JvmField val session: CaltaLixSession,
    @JvmField val bindManager: BindActivityManager,
) : PaymentApi {
    /**
     * SupervisorJob keeps one failed start from cancelling the scope, so a later preparePaymentApp
     * can launch again.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Volatile because cancelPayment may read it on a different thread from the coroutine that
     * sets and clears it.
     */
    @Volatile
    private var orderKey: String? = null

    /** Starts the session and the bind page watch; the first state past IDLE decides the bind page. */
    suspend fun start() {
        session.start()
        withContext(Dispatchers.Main) { bindManager.start() }
        // The bind page check below runs only after this call returns.
        BindWaitCoroutine(this).run()
        withContext(Dispatchers.Main) { bindManager.showBindActivityIfNeeded() }
    }

    suspend fun createOrder(request: GlobalAidlRequest, orderNo: String, amountCents: Long): CaltaLixPayOrder {
        val order = session.requestPayQr(orderNo, amountCents, "")
        // Set only after requestPayQr returns, so a cancel that arrives before then gets false
        // from cancelPayment.
        orderKey = orderNo
        context.startActivity(
            Intent(context, CaltaLixPayActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("amount", amountCents.toString())
                .putExtra("currencyCode", request.getCurrencyCode())
                .putExtra("qrContent", order.qrContent)
        )
        return order
    }

    override suspend fun performPayment(requestJson: String): String {
        val request = Gson().fromJson(requestJson, GlobalAidlRequest::class.java)
        val transType = request.getTransType()
        if (transType != GlobalAidlRequest.Purchase) {
            return GlobalAidlResponse.createStringErrorResponse("Unsupported transaction: $transType", request.getTransIndexCode())
        }
        // A blank, non-numeric or decimal amount such as 12.50 fails toLongOrNull and returns
        // Invalid amount. A value of 1250 is taken as 1250 cents.
        val amountCents = request.getTransAmount()?.trim()?.toLongOrNull()
            ?: return GlobalAidlResponse.createStringErrorResponse("Invalid amount", request.getTransIndexCode())
        // A missing or empty index code falls back to the current millisecond time as the order
        // number.
        val orderNo = request.getTransIndexCode()?.takeIf { it.isNotEmpty() } ?: System.currentTimeMillis().toString()
        return try {
            val order = createOrder(request, orderNo, amountCents)
            // The timeout setting is in seconds: a setting of 60 waits 60000 ms for the result.
            withTimeout(MMKVHelper.getInstance().getPaymentTimeout() * 1000L) { order.result.await() }
            val response = GlobalAidlResponse()
            response.setTransResult(true)
            response.setRespCode("00")
            response.setRespDesc("Approved")
            response.setTransType(transType)
            response.setTransAmount(request.getTransAmount())
            response.setCurrencyCode(request.getCurrencyCode())
            response.setTransIndexCode(request.getTransIndexCode())
            // Prefers the order number from the returned order and falls back to the local one
            // when it is null.
            response.setTransID(order.orderNo ?: orderNo)
            response.toString()
        } catch (e: TimeoutCancellationException) {
            session.cancelRequest(orderNo)
            GlobalAidlResponse.createStringErrorResponse("Payment timeout", request.getTransIndexCode())
        } catch (e: CancellationException) {
            session.cancelRequest(orderNo)
            GlobalAidlResponse.createCancelledStringResponse(transType, request.getTransIndexCode())
        } catch (e: Exception) {
            AppLogger.errorLogWithThrowable("CaltaLixPayment", "pay failed", e)
            GlobalAidlResponse.createStringErrorResponse(e.message ?: "CaltaLix payment failed", request.getTransIndexCode())
        } finally {
            // Cleared before the page is finished, so a cancelPayment arriving from here on
            // returns false.
            orderKey = null
            // NonCancellable lets the page close even when the payment coroutine was cancelled.
            // The Main dispatcher is used because finishing an activity belongs on the main
            // thread.
            withContext(NonCancellable + Dispatchers.Main) {
                ActivityManager.getInstance().findActivity(CaltaLixPayActivity::class.java)?.finish()
            }
        }
    }

    override fun cancelPayment(transactionId: String?): Boolean {
        // With no order in flight, this returns false and leaves the session alone.
        val key = orderKey ?: return false
        session.cancelRequest(key)
        return true
    }

    override fun preparePaymentApp() {
        scope.launch { start() }
    }

    override fun disconnectPayment() {
        session.stop()
    }

    /**
     * Connected means the session's status monitor currently holds ReadyState.
     */
    override fun isConnectedToCurrentPackage(): Boolean = session.statusMonitor.value == ReadyState

    override fun setParam(param: String?): String? = null

    override fun isLocalRequest(requestJson: String?): Boolean = false

    override fun handleLocally(requestJson: String?): String? = null

    override fun addSelectPaymentDataCallback(requestId: String?, callback: ISelectPaymentDataCallback?) {}

    override fun clearSelectPaymentDataCallbacks() {}

    override fun addProcedureCallback(callback: IPaymentPayCallback?) {}

    override fun addProcedureCallbackV2(callback: IPaymentPayCallbackV2?) {}
}
