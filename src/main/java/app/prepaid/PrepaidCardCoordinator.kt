/*
 * Turns payment requests for prepaid cards into calls to a prepaid-card pay endpoint and returns
 * the result as response JSON. handleInitialPay takes a first purchase whose card read reports
 * entry mode 0x99. handleFollowUp takes later requests that point at a stored original
 * transaction. Both hand off to executePay, which draws a persisted trace number, posts the
 * request through requestPrepaidCardPay and maps the host body into a GlobalAidlResponse. It then
 * stores successful results for later follow-ups and queries, and can show UI on the main thread.
 * The entry points return null when the JSON won't parse, the type doesn't match or no stored
 * transaction exists, and failure JSON when the request matches but cannot be paid.
 */
package app.prepaid

import android.content.Context
import app.api.ApiClientFactory
import app.batch2.OpcDatabaseProvider
import app.batch2.PrepaidCardTransEntity
import app.core3.AppUtils
import app.keepalive.AppLogger
import app.keepalive.CurrencyRegistry
import com.brarovik.opc.R
import com.brarovik.opc.http.dto.PrepaidCardPayReq
import com.brarovik.payment.aidl.GlobalAidlRequest
import com.brarovik.payment.aidl.GlobalAidlResponse
import com.brarovik.util.AudioPlayerUtil
import com.brarovik.util.DefaultCurrencyCode
import com.brarovik.util.GsonUtils
import com.brarovik.util.MMKVHelper
import com.brarovik.util.StringUtil
import java.util.TimeZone
import kotlin.coroutines.resume
import kotlin.random.Random
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

// The prepaid-card API answer (ApiCallResult): its body is the pay DTO.
typealias PrepaidCardApiResult = ApiCallResult

/**
 * repository supplies stored transactions for follow-ups, and its context opens the database when
 * a success is saved. responseMapper builds failure responses and serialises every returned
 * response.
 */
class PrepaidCardCoordinator(
    val context: Context,
    val apiClient: PrepaidCardApiClient,
    val responseMapper: PrepaidResponseMapper,
    val repository: PrepaidCardRepository
) {

    /**
     * Both JSONs must parse, the type must be a purchase type and entryMode must be 0x99, or the
     * result is null. The trimmed card number is passed both as the card number and as the unique
     * id sent to the host.
     */
    suspend fun handleInitialPay(requestJson: String, responseJson: String): String? {
        val request = try {
            GsonUtils.getInstance().fromJson(requestJson, GlobalAidlRequest::class.java)
        } catch (e: Exception) {
            // A parse exception and a null parse result both end in a null return through the
            // elvis.
            null
        } ?: return null
        val response = try {
            GsonUtils.getInstance().fromJson(responseJson, GlobalAidlResponse::class.java)
        } catch (e: Exception) {
            null
        } ?: return null

        val transType = request.transType
        if (transType == null || !PaymentRequestTypes.purchaseTypes.contains(transType)) {
            return null
        }
        // 0x99 marks a card read as a prepaid card
        if (response.entryMode != 0x99) {
            return null
        }

        // Trimming first means a card number of only spaces becomes null, so it yields a failure
        // response rather than a null return.
        val cardNum = response.cardNum?.trim()?.takeIf { it.isNotEmpty() }
        if (StringUtil.isEmpty(cardNum)) {
            AppLogger.warnLogTagged(TAG, "EntryMode 0x99 but CardNum is empty")
            return responseMapper.toJson(
                buildFailedResponse(request, "CardNum is empty")
            )
        }

        // Any exception other than cancellation from the pay flow becomes a failed response for
        // the same request rather than reaching the caller.
        return runCatching {
            // The UI is shown only when the takeover-UI flag is set in MMKV.
            executePay(
                request = request,
                cardNum = cardNum!!,
                cardUniqueId = cardNum,
                showUi = MMKVHelper.getInstance().isOpcTakeoverUi()
            )
        }.getOrElse { throwable ->
            if (throwable is CancellationException) throw throwable
            AppLogger.errorLogWithThrowable(
                TAG,
                "Initial prepaid failed: ${throwable.message}",
                throwable
            )
            responseMapper.toJson(
                buildFailedResponse(request, throwable.message ?: "Prepaid card pay failed")
            )
        }
    }

    /**
     * QueryTransaction is checked before the follow-up type list, so it is answered from storage
     * even if that list does not contain it.
     */
    suspend fun handleFollowUp(requestJson: String): String? {
        val request = try {
            GsonUtils.getInstance().fromJson(requestJson, GlobalAidlRequest::class.java)
        } catch (e: Exception) {
            null
        } ?: return null

        val transType = request.transType ?: return null
        if (transType == GlobalAidlRequest.QueryTransaction) {
            // A query never reaches the host and replays the host response saved by executePay. It
            // returns null if there is no record or the saved JSON is blank.
            val savedCard = repository.findCard(request.oriTransIndexCode, request.oriTransId) ?: return null
            val hostResponse = savedCard.hostResponseJson.takeIf { it.isNullOrBlank().not() } ?: return null
            val globalAidlResponse = try {
                GsonUtils.getInstance().fromJson(hostResponse, GlobalAidlResponse::class.java)
            } catch (e: Exception) {
                null
            }
            // Stored JSON that fails to parse gives "Query data not found". A failure while
            // serialising gives a second failure response built from the exception message.
            return try {
                responseMapper.toJson(
                    globalAidlResponse ?: buildFailedResponse(request, "Query data not found")
                )
            } catch (e: Exception) {
                responseMapper.toJson(
                    buildFailedResponse(request, "Query failed: ${e.message}")
                )
            }
        }
        if (!PaymentRequestTypes.followUpTypes.contains(transType)) {
            return null
        }

        // Missing original references on the request are filled from the stored record, so the pay
        // request carries them. The RRN is copied only when the stored one is not blank.
        val bean = repository.findCard(request.oriTransIndexCode, request.oriTransId) ?: return null
        if (StringUtil.isEmpty(request.oriTransIndexCode)) {
            request.oriTransIndexCode = bean.transIndexCode
        }
        if (StringUtil.isEmpty(request.oriTransId)) {
            request.oriTransId = bean.transId
        }
        if (StringUtil.isEmpty(request.oriRrn) && bean.rrn?.isNotBlank() == true) {
            request.oriRrn = bean.rrn
        }

        val cardNum = bean.cardNum?.trim()?.takeIf { it.isNotEmpty() }
        if (StringUtil.isEmpty(cardNum)) {
            AppLogger.warnLogTagged(TAG, "Follow-up prepaid but CardNum is empty")
            return responseMapper.toJson(
                buildFailedResponse(request, "CardNum is empty")
            )
        }

        // Follow-ups never show UI, whatever the takeover flag says.
        return runCatching {
            executePay(
                request = request,
                cardNum = cardNum!!,
                cardUniqueId = cardNum,
                showUi = false
            )
        }.getOrElse { throwable ->
            if (throwable is CancellationException) throw throwable
            AppLogger.errorLogWithThrowable(
                TAG,
                "Follow-up prepaid failed: ${throwable.message}",
                throwable
            )
            responseMapper.toJson(
                buildFailedResponse(request, throwable.message ?: "Prepaid card pay failed")
            )
        }
    }

    /**
     * Returns response JSON on every path that completes. Exceptions, for example from the
     * database insert, reach the callers, whose runCatching turns them into failure responses.
     */
    suspend fun executePay(
        request: GlobalAidlRequest,
        cardUniqueId: String,
        cardNum: String,
        showUi: Boolean
    ): String {
        if (showUi) {
            // The launch screen is shown on the main thread before the network call and suspends
            // this coroutine until it returns.
            withContext(Dispatchers.Main, PrepaidOnlineLauncher(request, this, null) as suspend CoroutineScope.() -> Any?)
        }

        // The trace number is used up even when requestPrepaidCardPay rejects the request before
        // any network call.
        val traceNum = nextTraceNum()
        val apiResult = requestPrepaidCardPay(request, cardUniqueId, traceNum)
        // A null body, which every validation or transport failure gives, goes to mapFailure with
        // the result's error message.
        val globalAidlResponse = apiResult.body?.let { body ->
            val success = body.transResult == 0
            val response = GlobalAidlResponse()
            response.transType = body.transType ?: request.transType
            body.tranScheme?.takeIf { StringUtil.isNotEmpty(it) }?.let { response.transScheme = it }
            response.callerName = request.callerName
            response.transIndexCode = body.transIndexCode ?: request.transIndexCode
            // transResult 0 means success. A missing respCode becomes "00" on success and "12"
            // otherwise.
            response.transResult = success
            response.respCode = body.respCode ?: if (success) "00" else "12"
            // The description falls back from the body, to the result's error message, to a fixed
            // word.
            response.respDesc = body.respDesc ?: apiResult.errorMsg ?: if (success) "Success" else "Failed"
            response.approvalCode = body.approvalCode
            response.authCode = body.authCode
            response.cardNum = body.cardNo
            response.cardUniqueId = body.cardUniqueId ?: cardUniqueId
            // Entry mode 0x99 is set only while a prepaid mid is configured.
            if (AppUtils.findMerchantId("22").isNotEmpty()) {
                response.entryMode = 0x99
            }
            response.transAmount = body.tranAmount?.toString()
            // The host may answer with an alphabetic currency; the response carries the numeric code
            val currency = body.currency
            response.currencyCode = when {
                currency == null || currency.isBlank() -> null
                // A numeric code such as "840" passes through unchanged. An alphabetic one is
                // matched to a registry name ignoring case, and an unmatched name leaves the code
                // null.
                currency.all { it.isDigit() } -> currency
                else -> CurrencyRegistry.currencies
                    .firstOrNull { it.name.equals(currency, ignoreCase = true) }
                    ?.let { it.code.toString() }
            }
            response.transDate = body.transDate
            response.transTime = body.transTime
            // If the host omits mid, the configured prepaid mid is used.
            response.setMID(body.mid ?: AppUtils.findMerchantId("22"))
            response.traceNum = body.traceNum
            response.setTransID(body.transId)
            response.setRRN(body.rrn)
            response.oriTransIndexCode = body.oriTransIndexCode ?: request.oriTransIndexCode
            response.oriTransId = body.oriTransId ?: request.oriTransId
            response.oriRrn = body.oriRrn
            response.balance = body.balance?.toString()
            response.cardBrand = body.cardBrand
            response
        } ?: responseMapper.mapFailure(
            request,
            apiResult.errorMsg ?: "Prepaid card pay failed"
        )

        // Only successful results are stored, after expired rows are purged. Failures leave
        // nothing for a later follow-up or query to find.
        if (globalAidlResponse.transResult) {
            repository.deleteExpired()
            // The full response JSON is saved, and a QueryTransaction replays it later. A null
            // index code is stored as an empty string.
            val entity = PrepaidCardTransEntity(
                0L,
                globalAidlResponse.transIndexCode ?: "",
                globalAidlResponse.getTransID(),
                cardNum,
                globalAidlResponse.getRRN(),
                GsonUtils.getInstance().toJson(globalAidlResponse),
                System.currentTimeMillis()
            )
            OpcDatabaseProvider.instance.getDatabase(repository.context).prepaidCardTransDao().insert(entity)
        }
        // The sound plays only for purchase types and only when voice playback is enabled.
        playCompletionSoundIfNeeded(request.transType, globalAidlResponse.transResult)
        if (showUi) {
            withContext(Dispatchers.Main, ShowPrepaidResult(globalAidlResponse, null) as suspend CoroutineScope.() -> Any?)
        }

        return responseMapper.toJson(globalAidlResponse)
    }

    /**
     * Each failed check returns a result with a null body and a message, which executePay turns
     * into a failure response without any network call.
     */
    private suspend fun requestPrepaidCardPay(
        request: GlobalAidlRequest,
        cardUniqueId: String,
        traceNum: String
    ): PrepaidCardApiResult {
        // Config key "22" holds the prepaid card mid
        if (AppUtils.findMerchantId("22").isEmpty()) {
            return PrepaidCardApiResult(null, "", "", "Prepaid card mid is unavailable, please init first")
        }
        if (StringUtil.isEmpty(request.transIndexCode)) {
            val sn = MMKVHelper.getSN() ?: ""
            // For example, serial "A1234567" gives "567" and serial "7" gives "007". A two-digit
            // random number from 10 to 99 and the current millis are then appended. The value is
            // written back onto the request, so the response and the stored record reuse it.
            val snPart = if (sn.length >= 3) sn.takeLast(3) else sn.padStart(3, '0')
            request.transIndexCode = snPart + Random.nextInt(10, 100) + System.currentTimeMillis()
        }
        val currencyCode = DefaultCurrencyCode.resolve(request.currencyCode)
        // A code that isn't an integer throws in toInt and is reported as invalid. A code the
        // registry maps to "unknown" is reported as unsupported.
        val currency = try {
            CurrencyRegistry.findCurrency(currencyCode.toInt()).name
        } catch (e: Exception) {
            return PrepaidCardApiResult(null, "", "", "Invalid currency code: $currencyCode")
        }
        if (currency == "unknown") {
            return PrepaidCardApiResult(null, "", "", "Unsupported currency code: $currencyCode")
        }
        // Blank or non-integer amounts become 0. For example, "1050" gives 1050 but "10.50" gives
        // 0, which is rejected for purchases. Other types may send 0.
        val amount = request.transAmount?.takeIf { !it.isBlank() }?.trim()?.toLongOrNull() ?: 0L
        val transType = request.transType
        if (amount <= 0L && transType != null && PaymentRequestTypes.purchaseTypes.contains(transType)) {
            return PrepaidCardApiResult(null, "", "", "Invalid TransAmount")
        }
        if (StringUtil.isEmpty(cardUniqueId)) {
            return PrepaidCardApiResult(null, "", "", "CardUniqueId is empty")
        }
        val payReq = PrepaidCardPayReq(
            AppUtils.findMerchantId("22"),
            amount,
            currency,
            request.transType ?: "",
            cardUniqueId,
            request.transIndexCode ?: "",
            System.currentTimeMillis(),
            TimeZone.getDefault().id,
            request.oriTransIndexCode?.takeIf { !it.isBlank() },
            request.oriTransId?.takeIf { !it.isBlank() },
            request.oriRrn?.takeIf { !it.isBlank() },
            traceNum,
            request.callerName?.takeIf { !it.isBlank() }
        )
        val payReqJson = GsonUtils.getInstance().toJson(payReq)
        AppLogger.debugLogTagged("PrepaidCardApiClient", "prepaidCardPay request: $payReqJson")
        val requestBody = payReqJson.toRequestBody("application/json".toMediaType())
        // Suspends until the callback delivers a result. Cancelling the coroutine cancels the HTTP
        // call.
        return suspendCancellableCoroutine { continuation ->
            val call = ApiClientFactory.getService().prepaidCardPay(requestBody)
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(PrepaidCardPayCallback(payReqJson) { result -> continuation.resume(result) })
        }
    }

    private fun playCompletionSoundIfNeeded(transType: String?, transResult: Boolean) {
        if (transType == null || !PaymentRequestTypes.purchaseTypes.contains(transType)) {
            return
        }
        if (MMKVHelper.getInstance().isEnableVoicePlayback()) {
            AudioPlayerUtil.play(if (transResult) R.raw.success else R.raw.failed)
        }
    }

    private fun buildFailedResponse(request: GlobalAidlRequest, reason: String): GlobalAidlResponse {
        return responseMapper.mapFailure(request, reason)
    }

    /**
     * Read, increment and write happen under this instance's lock, so concurrent pays on one
     * coordinator get distinct values. The first call ever returns "1", and the counter persists
     * across restarts.
     */
    private fun nextTraceNum(): String {
        synchronized(this) {
            val mmkv = MMKVHelper.getInstance()
            val next = mmkv.getInt("PrepaidCardTraceNum", 0) + 1
            mmkv.put("PrepaidCardTraceNum", next)
            return next.toString()
        }
    }

    companion object {
        private const val TAG = "PrepaidCardCoordinator"
    }
}
