/*
 * Checks whether a finished default-AIDL transaction needs a follow-up query and, if it does,
 * replaces its response with the query result. shouldQueryTransaction requires three things: the
 * provider type, a transaction type from a fixed set, and a configured AIDL package that is not in
 * an exclusion set. awaitQueryResult reads TransIndexCode from the original response, waits one
 * second, then calls sendQueryTransaction. That method builds a QueryTransaction request and runs
 * it through GlobalPaymentSender under a 30-second limit. Skips, timeouts and errors fall back to
 * the original transaction value, and only a cancellation that is not a timeout propagates.
 */
package app.payment7

import app.keepalive.AppLogger
import com.brarovik.payment.aidl.GlobalAidlRequest
import com.brarovik.util.MMKVHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.TimeoutCancellationException
import org.json.JSONObject

class DefaultAidlTimeoutQuery(val paymentProviderFactory: PaymentRouter) {

    companion object {
        private const val TAG = "DefaultAidlTimeoutQuery"
        private const val POLL_DELAY_MS = 1000L
        private const val TIMEOUT_MS = 30000L

        /**
         * Transaction types that qualify for a follow-up query; QueryTransaction itself is absent,
         * so a query response never triggers another query.
         */
        val SUPPORTED_TRANSACTIONS = setOf(
            GlobalAidlRequest.Purchase,
            GlobalAidlRequest.PreAuth,
            GlobalAidlRequest.IncrementalAuth,
            GlobalAidlRequest.AuthVoid,
            GlobalAidlRequest.AuthCompletion,
            GlobalAidlRequest.Reversal,
            GlobalAidlRequest.Refund
        )

        /**
         * A configured AIDL package listed here turns follow-up queries off entirely.
         */
        val WHITELISTED_PACKAGES = setOf("com.example.justpaytest")

        /**
         * All three conditions must hold; for example DEFAULT_AIDL with Refund gives true unless
         * the package stored by MMKVHelper is in WHITELISTED_PACKAGES.
         */
        fun shouldQueryTransaction(type: PaymentProviderType, transactionType: String): Boolean {
            return type == PaymentProviderType.DEFAULT_AIDL &&
                    transactionType in SUPPORTED_TRANSACTIONS &&
                    MMKVHelper.getInstance().getAidlPackage() !in WHITELISTED_PACKAGES
        }
    }

    /**
     * Returns the query response or, on any skip or failure, transactionValue unchanged, so the
     * caller gets a string to use unless the coroutine is cancelled.
     */
    suspend fun awaitQueryResult(response: String, transactionValue: String): String {
        // 1. 提取 TransIndexCode
        val code = try {
            // A missing key yields an empty string rather than an exception; only unparseable JSON
            // reaches the catch.
            JSONObject(response).optString("TransIndexCode", "")
        } catch (e: Exception) {
            AppLogger.error(TAG, "QueryTransaction exception: ${e.message}", e)
            return transactionValue
        }

        if (code.isBlank()) {
            AppLogger.warn(TAG, "TransIndexCode empty, skip QueryTransaction")
            return transactionValue
        }

        // 2. 固定延时 1 秒
        try {
            // A TimeoutCancellationException here can only come from an enclosing withTimeout; it
            // is logged and turned into the fallback value instead of propagating.
            delay(POLL_DELAY_MS)
        } catch (e: TimeoutCancellationException) {
            AppLogger.warn(TAG, "QueryTransaction timeout, skip further query")
            return transactionValue
        } catch (e: CancellationException) {
            // Other cancellations are rethrown so that cancelling the caller still stops this
            // coroutine.
            throw e
        } catch (e: Exception) {
            AppLogger.error(TAG, "QueryTransaction exception: ${e.message}", e)
            return transactionValue
        }

        // 3. 发送 QueryTransaction（30s 超时）
        val queryResp = try {
            sendQueryTransaction(code)
        } catch (e: TimeoutCancellationException) {
            AppLogger.warn(TAG, "QueryTransaction timeout, skip further query")
            return transactionValue
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.error(TAG, "QueryTransaction exception: ${e.message}", e)
            return transactionValue
        }

        // 4. TransResult=true 时使用查询结果；false 直接退出
        val transResult = try {
            // optBoolean defaults to false, so a missing flag is treated like an unsuccessful
            // query, and malformed JSON is too through the catch.
            JSONObject(queryResp).optBoolean("TransResult", false)
        } catch (e: Exception) {
            false
        }
        return if (transResult) {
            AppLogger.info("QueryTransaction success, use query result", TAG)
            queryResp
        } else {
            AppLogger.warn(TAG, "QueryTransaction TransResult=false, skip further query")
            transactionValue
        }
    }

    suspend fun sendQueryTransaction(originalTransIndexCode: String): String {
        // The request carries only the query type and the index code read from the original
        // response.
        val request = JSONObject().apply {
            put("TransType", GlobalAidlRequest.QueryTransaction)
            put("OriTransIndexCode", originalTransIndexCode)
        }.toString()
        AppLogger.debug(TAG, "QueryTransaction, timeout=30s, OriTransIndexCode=$originalTransIndexCode")
        // When TIMEOUT_MS passes, withTimeout cancels the send and throws
        // TimeoutCancellationException, which awaitQueryResult converts into the fallback.
        return withTimeout(TIMEOUT_MS) {
            GlobalPaymentSender(this@DefaultAidlTimeoutQuery, request).invoke()
        }
    }
}
