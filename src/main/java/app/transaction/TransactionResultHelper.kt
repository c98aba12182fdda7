/*
 * Runs payment transactions as broadcast round trips over the accessory API and matches each
 * asynchronous reply to its waiting caller. startTransaction lets only one transaction run at a
 * time and checks the service connection before calling sendRequestAwaitResponse. That method tags
 * the request with a unique id, registers a CompletableDeferred under that id and sends the
 * request JSON. It then suspends until onResponse completes the deferred for the same id, or until
 * the timeout expires. The entry is removed once waiting ends, so a reply that arrives late is
 * only logged.
 */
package app.transaction

import app.keepalive.AppLogger
import com.brarovik.payment.aidl.GlobalAidlResponse
import com.brarovik.util.MMKVHelper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * TransactionResultHelper - Helper for sending transaction data and receiving transaction result
 *
 * Sends transaction request and response messages to payment
 */
object TransactionResultHelper {

    /**
     * Set while a transaction is in flight; every exit path after a successful compareAndSet
     * clears it again.
     */
    private val transacting = AtomicBoolean(false)
    /**
     * Holds an entry only while sendRequestAwaitResponse is waiting for that id.
     */
    private val pendingRequests = ConcurrentHashMap<String, CompletableDeferred<String>>()
    /**
     * The counter suffix keeps ids distinct when two requests share the same millisecond.
     */
    private val requestCounter = AtomicLong(0)

    /**
     * Start payment transaction.
     * @param requestData Transaction request JSON string
     * @return Transaction result
     */
    suspend fun startTransaction(requestData: String): Any? {

        // Only one caller can switch false to true; a concurrent second caller gets an error
        // string and leaves the flag alone.
        if (!transacting.compareAndSet(false, true)) {
            AppLogger.warnLogTagged("TransResultHelper","The transaction request has been rejected, and there is already a transaction in progress",)
            return GlobalAidlResponse.createStringErrorResponse("Transaction is already in progress")
        }

        // These early returns come before the try block, so each one clears the flag itself.
        if(!ServiceConnector.isConnected()){
            transacting.set(false)
            return GlobalAidlResponse.createStringErrorResponse("Failed to connect to remote service")
        }

        // The api is only checked for null here; sendRequestAwaitResponse fetches it again before
        // sending.
        val api = ServiceConnector.getAccessoryApi() ?: run {
            val errorResponse = GlobalAidlResponse.createStringErrorResponse("Failed to connect to remote service")
            transacting.set(false)
            return errorResponse
        }

        try {
            // Malformed request JSON throws JSONException, which propagates to the caller after
            // the finally block clears the flag.
            val requestDataJson = JSONObject(requestData)
            // The stored timeout is in seconds, so a value of 60 becomes 60000 ms. On timeout the
            // result is null, not an error response.
            val transResultString =
                sendRequestAwaitResponse("0x01",
                    requestDataJson,
                    MMKVHelper.getInstance().paymentTimeout * 1000L,
                    {
                        // Broadcast timeout
                        null
                    }, { exception ->
                        // Exception
                        GlobalAidlResponse.createStringErrorResponse(exception.javaClass.simpleName +
                                "(" + (exception.message ?: "no message") + ")"
                        )
                    }, { json ->
                        // Parse the response string
                        GlobalAidlResponse.parseResponse(json)
                    })

            return transResultString

        } finally {
            // Runs on success, on exception and on cancellation alike.
            transacting.set(false)
            AppLogger.debugLogTagged("TransResultHelper", "isTransacting set false")
        }
    }

    /**
     * Handles a transaction result sent back for a pending request
     *
     * @param result result
     * @param requestId RequestId Request IDs are unique.
     */
    fun onResponse(result: String, requestId: String) {
        AppLogger.debugLogTagged("TransResultHelper", "Response: $result，requestId: $requestId")

        // An empty id can never match a registered request, so it is ignored.
        if (requestId.isEmpty()) return

        val pendingRequest = pendingRequests[requestId]
        if (pendingRequest == null) {
            AppLogger.warnLogTagged(
                "TransResultHelper",
                "Not found: $requestId  。Timeout or cleared"
            )
            return
        }
        // complete returns false on an already completed deferred, so only the first reply for an
        // id counts.
        pendingRequest.complete(result)
    }

    /**
     * Sends a broadcast request and waits for its response
     * @param broadcastContol Control code of the request
     * @param requestData Request data JSON
     * @param timeoutMs timeout
     * @param onTimeout Timeout callback
     * @param onException Exception callback
     * @param onResponse Response callback
     */
    internal suspend fun sendRequestAwaitResponse(
        broadcastContol: String,
        requestData: JSONObject?,
        timeoutMs: Long,
        onTimeout: () -> Any?,
        onException: (Exception) -> Any?,
        onResponse : (String) -> Any?
    ): Any? {
        // Ids take the form req_<millis>_<n>, for example req_<millis>_5 for the fifth request.
        val requestId = "req_${System.currentTimeMillis()}_${requestCounter.incrementAndGet()}"
        var result: Any? = null

        val pendingResponse = CompletableDeferred<String>()
        // Register pending request
        pendingRequests[requestId] = pendingResponse

        try {
            // Construct the response parameter

            val transExtraData = JSONObject().apply {
                put("action", "com.brarovik.opc.TRANSACTION_RESPONSE")
                put("className", "com.brarovik.opc.transaction.TransactionResponseReceiver")
                put("packageName", "com.brarovik.opc")
                put("control", broadcastContol)
                put("requestId", requestId)
                put("type", "broadcast")
                if (requestData != null) {
                    put("requestData", requestData)
                }
            }

            // Construct the request parameter

            val transBLogJson = JSONObject().apply {
                put("action", "com.brarovik.opc.TRANSACTION_REQUEST")
                put("className", "com.brarovik.opc.transaction.TransactionRequestReceiver")
                put("packageName", "com.brarovik.opc")
                put("putExtra", transExtraData)
                put("type", "broadcast")
                put("startType", "broadcast")
            }

            try {
                val api = ServiceConnector.getAccessoryApi()
                if (api != null) {

                    api.sendRequest(
                        transBLogJson.toString()
                    )
                    AppLogger.debugLogTagged(
                        "TransResultHelper",
                        "$broadcastContol requestId: $requestId， Request sent"
                    )

                    // withTimeoutOrNull returns null instead of throwing, and await yields a
                    // non-null String, so null here means only a timeout.
                    val response = withTimeoutOrNull(timeoutMs) {
                        pendingResponse.await()
                    }


                    if (response == null) {
                        // Timeout
                        AppLogger.warnLogTagged(
                            "TransResultHelper",
                            "$broadcastContol  $requestId timeout"
                        )
                        result = onTimeout()
                    } else {
                        // Response
                        result = onResponse(response)
                    }

                } else {
                    AppLogger.errorLogTagged(
                        "iRemoteAccessoryApi is null, cannot send request",
                        "TransResultHelper"
                    )
                    // A missing api goes to onException with a synthetic exception instead of
                    // waiting for the timeout.
                    result = onException(Exception("AIDL service not connected"))
                }
            } catch (exception: Exception) {
                // Cancellation is rethrown so the caller's coroutine still cancels rather than
                // getting an error result.
                if (exception is CancellationException) throw exception

                AppLogger.errorLogTagged(
                    "$broadcastContol  $requestId", "TransResultHelper"
                )

                AppLogger.errorLog(exception)
                result = onException(exception)
            }

        } finally {
            // After removal, a late onResponse for this id finds nothing and only logs a warning.
            pendingRequests.remove(requestId)
            AppLogger.warnLogTagged("TransResultHelper", "remove  $requestId")
        }
        // The value is whatever the chosen callback returned, which is null after a timeout in
        // startTransaction.
        return result
    }
}
