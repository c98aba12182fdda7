/*
 * Runs a test payment through the payment proxy and, when it succeeds, sends a reversal of it five
 * seconds later. A pre-emption step runs first when several conditions all hold: exactly one
 * payment is in flight, the route is default AIDL with a zero timeout setting, and the pending
 * request recorded via setPendingRequest is a PreAuth. In that case the manager marks the preempt
 * on the controller, cancels the proxy's payment and waits up to 15 seconds before testing.
 * awaitPreempt handles the PreAuth's side: it signals the controller and, unless the PreAuth
 * succeeded anyway, waits for the test point and resubmits it. Errors other than cancellation
 * become a failure JSON with code FF.
 */
package app.payment7

import app.keepalive.AppLogger
import com.brarovik.payment.aidl.GlobalAidlRequest
import com.brarovik.payment.aidl.GlobalAidlResponse
import com.brarovik.util.GsonUtils
import com.brarovik.util.MMKVHelper
import dagger.Lazy
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import org.json.JSONObject

/**
 * 测试支付管理器
 * 发送支付后自动冲正
 */
class TestPaymentManager(
    private val paymentProxy: Lazy<PaymentProxy>,
    private val preemptCoordinator: PaymentPreemptController,
    private val paymentProviderFactory: PaymentRouter
) {

    /**
     * 执行测试支付并自动冲正
     */
    suspend fun performTestPayment(rawContent: String): String {
        AppLogger.debugLogTagged("TestPaymentManager", "performTestPayment")
        // Any Exception other than cancellation becomes a failure JSON; cancellation propagates.
        return try {
            executeTestPayment(rawContent)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.errorLogTagged("Test payment error: ${e.message}", "TestPaymentManager")
            buildFailureResponse("Payment error")
        }
    }

    /**
     * Raw request of the payment currently in flight. It is volatile so that writes are visible to
     * whichever thread runs executeTestPayment.
     */
    @Volatile
    private var pendingRequest: String? = null

    fun setPendingRequest(rawContent: String) {
        pendingRequest = rawContent
    }

    /**
     * Clears only on an exact match, so an older request finishing does not wipe a newer one that
     * replaced it.
     */
    fun clearPendingRequest(rawContent: String) {
        if (pendingRequest == rawContent) {
            pendingRequest = null
        }
    }

    /**
     * 执行测试支付主流程
     */
    private suspend fun executeTestPayment(rawContent: String): String {
        val proxy = paymentProxy.get()
        // 检查多支付冲突
        if (proxy.inFlightTracker.handles.size > 1) {
            AppLogger.warnLogTagged("TestPaymentManager", "Skip test payment: multiple payments in progress")
            return buildFailureResponse("Multiple payments in progress")
        }

        // 检查是否只有一个PreAuth支付正在进行
        val currentProxy = paymentProxy.get()
        // All conditions must hold. For example, a stored paymentTimeout of 180 (the default)
        // makes this false, and pending text that fails to parse as JSON also yields false.
        val isPendingPreAuth = currentProxy.hasInFlightTransactions() &&
            currentProxy.inFlightTracker.handles.size == 1 &&
            PaymentRouter.detectPaymentType() == PaymentProviderType.DEFAULT_AIDL &&
            MMKVHelper.getInstance().getInt("paymentTimeout", 180) == 0 &&
            pendingRequest?.let {
                try {
                    JSONObject(it).optString("TransType") == GlobalAidlRequest.PreAuth
                } catch (e: Exception) {
                    false
                }
            } == true

        // 非PreAuth场景直接执行
        if (!isPendingPreAuth) {
            return runTestPayment(rawContent)
        }

        // Re-read because the volatile field may have changed since the check; a null or empty
        // value falls back to a plain test run.
        val pendingContent = pendingRequest
        if (pendingContent.isNullOrEmpty()) {
            return runTestPayment(rawContent)
        }

        // 抢占 pending 的 PreAuth
        preemptCoordinator.beginPreempt(pendingContent)
        // beginPreempt runs before the cancel so that awaitPreempt, on the cancelled PreAuth's
        // path, finds a non-idle state whose tag matches this pending request.
        proxy.cancelPayment(null)

        // If cancellation is not confirmed within 15000 ms, the preempt is aborted and the test
        // still runs.
        if (!preemptCoordinator.awaitCancelComplete(15000L)) {
            preemptCoordinator.abort()
            return runTestPayment(rawContent)
        }

        return try {
            runTestPayment(rawContent)
        } finally {
            preemptCoordinator.cancelSignal?.complete(Unit)
            AppLogger.debugLogTagged("TestPaymentPreempt", "test completed")
            preemptCoordinator.abort()
        }
    }

    /**
     * 抢占等待：处理 PreAuth 被中断后的恢复逻辑
     */
    suspend fun awaitPreempt(
        rawContent: String,
        pendingResponse: String,
        submit: suspend () -> String
    ): String {
        // Acts only while a preempt is active for this exact request; otherwise the PreAuth
        // response passes through unchanged.
        if (preemptCoordinator.state == PreemptState.IDLE ||
            preemptCoordinator.preemptTag != rawContent) {
            return pendingResponse
        }

        val pendingResult = runCatching {
            JSONObject(pendingResponse).optBoolean("TransResult", false)
        }.getOrDefault(false)

        // A PreAuth that succeeded despite the cancel is kept. The preempt signal is still
        // completed and the controller reset, but submit is not called.
        if (pendingResult) {
            AppLogger.warnLogTagged("TestPaymentManager", "PreAuth succeeded during preempt, skip replay")
            preemptCoordinator.preemptSignal?.complete(true)
            AppLogger.debugLogTagged("TestPaymentPreempt", "cancel payment finished")
            preemptCoordinator.abort()
            return pendingResponse
        }

        preemptCoordinator.preemptSignal?.complete(true)
        AppLogger.debugLogTagged("TestPaymentPreempt", "cancel payment finished")

        // Waits for the controller's test point before resubmitting through submit. If that wait
        // is cancelled, the original failed response is returned instead of rethrowing.
        return try {
            preemptCoordinator.awaitTestPoint()
            submit()
        } catch (e: CancellationException) {
            AppLogger.warnLogTagged("TestPaymentManager", "Preempt aborted while waiting for test: ${e.message}")
            pendingResponse
        }
    }

    /**
     * 执行支付交易
     */
    private suspend fun runTestPayment(rawContent: String): String {
        // Cancellation is rethrown. Any other exception returns a failure JSON carrying its
        // message, and no reversal is attempted.
        val response = try {
            paymentProxy.get().performPayment(rawContent)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.errorLogWithThrowable("TestPaymentManager", "Test payment exception: ${e.message}", e)
            return buildFailureResponse(e.message ?: "Test payment error")
        }
        // The reversal is awaited, so when the payment succeeded the caller gets the response only
        // after the 5 s delay and the reversal call.
        reverseTestPayment(rawContent, response)
        return response
    }

    /**
     * 执行冲正操作
     */
    private suspend fun reverseTestPayment(rawContent: String, response: String) {
        // Unparsable response or request JSON, or a false or missing TransResult, skips the
        // reversal silently.
        val responseJson = runCatching { JSONObject(response) }.getOrNull() ?: return
        val isSuccess = responseJson.optBoolean("TransResult", false)
        if (!isSuccess) return

        val requestJson = runCatching { JSONObject(rawContent) }.getOrNull() ?: return

        AppLogger.debugLogTagged("TestPaymentManager", "Test payment succeeded, schedule reversal after 5000ms")
        delay(5000)

        // Built from the request's TransAmount and TransIndexCode plus the TransID returned by the
        // payment. An exception from this call reaches performTestPayment, which then returns a
        // Payment error failure even though the payment itself succeeded.
        val reversalRequest = GlobalAidlRequest().apply {
            transType = GlobalAidlRequest.Reversal
            transAmount = requestJson.optString("TransAmount")
            oriTransIndexCode = requestJson.optString("TransIndexCode")
            oriTransId = responseJson.optString("TransID")
        }
        paymentProxy.get().performPayment(GsonUtils.getInstance().toJson(reversalRequest))
        AppLogger.debugLogTagged("TestPaymentManager", "Test payment reversal completed")
    }

    companion object {
        /**
         * 构建失败响应
         */
        private fun buildFailureResponse(message: String): String {
            val gson = GsonUtils.getInstance()
            val response = GlobalAidlResponse().apply {
                transResult = false
                respCode = "FF"
                respDesc = message
            }
            return gson.toJson(response)
        }
    }
}
