/*
 * Routes payment requests to the payment app chosen by PaymentRouter and wraps each call with age
 * checks, tip entry, timeout retry, signature handling, local saving, receipt printing and result
 * reporting. processPayment is the main path: it parses the request, marks busy state, registers
 * an in-flight handle, runs the optional age-check and tip steps, and hands the request to
 * PaymentTransactionFlow. It then post-processes the response and passes it to
 * PaymentResultHandler. performPaymentInternal applies network, amount-limit, cached-query and
 * prepaid rules before it calls the provider on the IO dispatcher. Shared state is the busy flag,
 * the cached GetPosInfo response and the cached purchase result. All lateinit collaborators must
 * be assigned before any payment method runs.
 */
package app.payment7

import android.os.DeadObjectException
import app.agecheck.AgeCheckCancelled
import app.agecheck.AgeCheckCoordinator
import app.agecheck.AgeCheckFailed
import app.agecheck.AgeCheckPassed
import app.settlement.LogsUploadHelper
import app.batch2.StaffedBatchRepository
import app.batch2.TransactionRecord
import app.ereceipt.EReceiptCoordinator
import app.keepalive.AppLogger
import app.keepalive.MoneyUtils
import app.prepaid.PrepaidCardCoordinator
import opc.OpcUploadScheduler
import app.tip.TipCancelled
import app.tip.TipCollected
import app.tip.TipCollectionCoordinator
import app.ui2.ReceiptPrinter
import com.brarovik.opc.App
import com.brarovik.opc.bean.Tipping
import com.brarovik.opc.event.BaseEvent
import com.brarovik.opc.event.HostPrintRequestEvent
import com.brarovik.opc.event.PaymentTransactionPrintEvent
import com.brarovik.opc.event.ShowPaymentResultEvent
import com.brarovik.payment.aidl.GlobalAidlRequest
import com.brarovik.payment.aidl.GlobalAidlResponse
import com.brarovik.payment.aidl.ISelectPaymentDataCallback
import com.brarovik.util.AppThreadExecutors
import com.brarovik.util.GsonUtils
import com.brarovik.util.MMKVHelper
import com.brarovik.util.NetworkManager
import com.brarovik.util.Printer
import com.brarovik.util.ScreenWakeUtil
import com.brarovik.util.SensitiveJsonUtil
import com.brarovik.util.Util
import com.brarovik.util.ExtensionsKt.isGreaterThan
import com.brarovik.util.ExtensionsKt.isLessThan
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.math.BigDecimal
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

/**
 * The three constructor dependencies are injected, while the lateinit collaborators below are
 * assigned afterwards. Calling a method that reads one of them before it is set throws
 * UninitializedPropertyAccessException.
 */
class PaymentProxy @Inject constructor(
    val inFlightTracker: RequestHandleRegistry,
    private val cancelHelper: PaymentCancelHelper,
    private val timeoutRetry: PaymentTimeoutRetry,
) {
    /**
     * Asked for a PaymentApi on every paymentProvider() call, so a change in the detected provider
     * type takes effect on the next call.
     */
    lateinit var paymentProviderFactory: PaymentRouter
    lateinit var paymentResultHandler: PaymentResultHandler
    lateinit var testPaymentManager: TestPaymentManager
    lateinit var prepaidCardCoordinator: PrepaidCardCoordinator
    /**
     * Used only in processPayment's failure path, to ask the payment app for the real outcome of a
     * request that threw.
     */
    lateinit var defaultAidlTimeoutQueryHelper: DefaultAidlTimeoutQuery
    /**
     * Local transaction store. It saves finished transactions, archives them on a successful
     * Settle, and supplies the records for PrintLast and PrintByInvoice.
     */
    lateinit var staffedBatchTransRepository: StaffedBatchRepository
    lateinit var receiptSettingsHelper: ReceiptPrinter
    lateinit var eReceiptCoordinator: EReceiptCoordinator

    /**
     * Holds the last GetPosInfo response parsed in processPayment, and its appVersion is passed to
     * each later save. It stays null until a GetPosInfo response parses.
     */
    @Volatile private var cachedPosInfoResponse: GlobalAidlResponse? = null
    /**
     * Set for Purchase and PreAuth for the span of processPayment and cleared in its finally
     * block. A request that finds it already true gets "busy" from the tip step or the age-check
     * step.
     */
    var purchaseInProgress = false
        private set
    /** The SenseTime Pro screen's name for [purchaseInProgress] (its Lite twin reads that one). */
    val ready: Boolean get() = purchaseInProgress
    /**
     * Package of the payment app, reloaded from MMKV by preparePayment and at the start of every
     * processPayment.
     */
    @JvmField @Volatile var aidlPackage: String? = null
    /**
     * Response of the last Purchase, kept so that a QueryTransaction for the same index code is
     * answered without calling the provider. It is reset to empty when a new Purchase starts.
     */
    @Volatile private var cachedPurchaseResult: String = ""
    /**
     * Index code of the last Purchase, taken from the request, or from the response when the
     * request carried none.
     */
    @Volatile private var purchaseIndexCode: String = ""

    /**
     * The provider type is detected again on every call rather than cached.
     */
    @JvmName("getPaymentProvider")
    fun paymentProvider(): PaymentApi {
        val factory = paymentProviderFactory
        return factory.getPayment(PaymentRouter.detectPaymentType())
    }

    /** The other Java callers' name of [paymentProvider] (PaymentAidlStub calls it getPaymentProvider). */
    @JvmName("paymentProvider")
    fun paymentProviderOfJava(): PaymentApi = paymentProvider()

    /**
     * Each call runs detection again, and performPaymentInternal calls it several times within one
     * request.
     */
    fun paymentMode(): PaymentProviderType = PaymentRouter.detectPaymentType()

    /**
     * Reloads the payment-app package from MMKV before the provider prepares its app.
     */
    fun preparePayment() {
        paymentMode()
        aidlPackage = MMKVHelper.getInstance().getAidlPackage()
        paymentProvider().preparePaymentApp()
    }

    /** The staffed screens' names: connect the payment app, and pay blocking. */
    fun ensureConnected() = preparePayment()

    /**
     * Blocks the calling thread until the whole payment, including tip and age-check steps, has
     * finished.
     */
    fun request(requestJson: String): String = performPayment(requestJson)

    /**
     * Both arguments may be null and are passed to the current provider unchanged.
     */
    @JvmName("registerSelectPaymentCallback")
    fun addSelectPaymentDataCallback(transType: String?, callback: ISelectPaymentDataCallback?) {
        AppLogger.debugLogTagged("PaymentProxy", "addSelectPaymentDataCallback type=$transType")
        paymentProvider().addSelectPaymentDataCallback(transType, callback)
    }

    /**
     * The parameter string is logged in full before it is forwarded, and the provider's reply is
     * returned as is.
     */
    @JvmName("setPaymentParam")
    fun setParam(param: String?): String? {
        AppLogger.debugLogTagged("PaymentProxy", "setParam: $param")
        return paymentProvider().setParam(param)
    }

    /** The other Java callers' name of [setParam] (PaymentAidlStub calls it setPaymentParam). */
    @JvmName("setParam")
    fun setParamOfJava(param: String?): String? = setParam(param)

    /**
     * Returns the final response JSON, mostly as produced by PaymentResultHandler. Print requests
     * instead return printTransaction's result directly. forceShow is passed through to result
     * handling. skipNotify is passed to the tip check and also suppresses ForceShowResult and the
     * automatic receipt print.
     */
    suspend fun processPayment(
        jsonContent: String,
        forceShow: Boolean = false,
        skipNotify: Boolean = false,
    ): String? {
        // The package is read once into a local, so this request keeps one value even if the field
        // is overwritten by another call.
        val aidlPackage = MMKVHelper.getInstance().getAidlPackage() ?: ""
        this.aidlPackage = aidlPackage
        // The three variables record what this call set up, so the finally block undoes exactly
        // that and no more.
        var handle: PaymentSession? = null
        var isTracked = false
        var markedBusy = false
        try {
            val json = JSONObject(jsonContent)
            val transType = json.optString("TransType", "")
            // Print requests skip tracking, busy state and the provider. Their finally block finds
            // no handle, isTracked false and markedBusy false, so it does nothing.
            if (transType == GlobalAidlRequest.PrintLast || transType == GlobalAidlRequest.PrintByInvoice) {
                return printTransaction(transType, json)
            }
            // GetPosInfo gets no handle, no pending request and no kiosk restore.
            isTracked = transType != GlobalAidlRequest.GetPosInfo
            // Read before this call sets the flag, so it reflects only an earlier Purchase or
            // PreAuth still running. For example, if Purchase A is running when Purchase B
            // arrives, wasBusy is true for B.
            val wasBusy = purchaseInProgress
            if (transType == GlobalAidlRequest.Purchase || transType == GlobalAidlRequest.PreAuth) {
                purchaseInProgress = true
                markedBusy = true
            }
            if (isTracked) {
                handle = inFlightTracker.createHandle(jsonContent)
                testPaymentManager.setPendingRequest(jsonContent)
            }
            // The timeout is in seconds and defaults to 180. A value of 0 turns off the retry
            // wrapper and makes tip entry wait 180 s.
            val timeoutSeconds = MMKVHelper.getInstance().getInt("paymentTimeout", 180)

            // A non-null result from the age check means it was refused, cancelled or busy, and
            // the request ends there. After a pass, RequireAgeCheck and MinAge are removed, so the
            // provider never sees them.
            if (AgeCheckCoordinator.isAgeCheckRequired(json)) {
                // wasBusy goes into the forceShow slot, so a request arriving while a purchase
                // runs gets "busy" before any scan starts.
                val ageCheckResponse = performAgeCheck(json, wasBusy, handle)
                if (ageCheckResponse != null) {
                    return paymentResultHandler.processResult(ageCheckResponse, jsonContent,
                        hasInFlightTransactions(), forceShow, aidlPackage)
                }
                json.remove("RequireAgeCheck")
                json.remove("MinAge")
            }

            if (with(TipCollectionCoordinator) { json.shouldCollectTip(skipNotify) }) {
                val tipping: Tipping? = with(TipCollectionCoordinator) { json.optJSONObject("Tipping").tipping }
                // Bad tipping data is rejected before the busy check, so an invalid request
                // reports the parameter error even while busy.
                if (TipCollectionCoordinator.isTippingInvalid(tipping)) {
                    return paymentResultHandler.processResult(
                        GlobalAidlResponse.createStringErrorResponse("Invalid parameter: Tipping"),
                        jsonContent, hasInFlightTransactions(), forceShow, aidlPackage)
                }
                if (wasBusy) {
                    return paymentResultHandler.processResult(
                        GlobalAidlResponse.createStringErrorResponse("busy"),
                        jsonContent, hasInFlightTransactions(), forceShow, aidlPackage)
                }
                // For example, paymentTimeout 60 gives 60000 ms, and 0 gives 180000 ms.
                val tipTimeoutMs = if (timeoutSeconds == 0) 180000L else 1000L * timeoutSeconds
                // A timed-out tip entry counts as cancelled
                val tipResult = withTimeoutOrNull(tipTimeoutMs) {
                    TipCollectionCoordinator.collectTip(json.optString("TransAmount"), json.optString("CurrencyCode"), tipping!!)
                } ?: run {
                    // On timeout the coordinator's collection is cancelled explicitly before the
                    // request is treated as cancelled.
                    TipCollectionCoordinator.cancelCollection()
                    TipCancelled
                }
                when (tipResult) {
                    is TipCollected -> {
                        // The tip is recorded on its own and also added into TransAmount. For
                        // example, TransAmount "10.00" with a tip of "1.50" gives TipAmount "1.50"
                        // and TransAmount "11.50". A non-numeric amount makes BigDecimal throw,
                        // which lands in the catch block.
                        json.put("TipAmount", tipResult.amount)
                        val transAmount = json.optString("TransAmount")
                        // With a blank TransAmount, TipAmount is still stored but no total is
                        // written.
                        if (!transAmount.isBlank()) {
                            val total = BigDecimal(transAmount).add(BigDecimal(tipResult.amount))
                            json.put("TransAmount", total.toPlainString())
                        }
                    }
                    is TipCancelled -> {
                        val cancelled = GlobalAidlResponse.createCancelledStringResponse(
                            json.optString("TransType"), json.optString("TransIndexCode"))
                        // The handle's mask is cleared with the cancelled response before the
                        // result is reported.
                        PaymentCancelHelper.clearMask(handle, cancelled)
                        return paymentResultHandler.processResult(cancelled, jsonContent,
                            hasInFlightTransactions(), forceShow, aidlPackage)
                    }
                    // No tip was chosen, so the request continues with its amount unchanged.
                    app.tip.TipOptionResult.Unselected -> {}
                }
            }

            // The flag is added to the JSON that goes to the provider, not to the original request
            // string.
            if (!skipNotify) {
                json.put("ForceShowResult", true)
            }
            AppLogger.debugLogTagged("PaymentProxy",
                "timeOut: " + timeoutSeconds + " s  beijingTime:" + Util.getBeijingTime())
            // The lambda builds a new PaymentTransactionFlow each time it is invoked, so every
            // retry runs a fresh flow over the same, possibly tip-adjusted, json.
            val paymentCall: suspend () -> String? = { PaymentTransactionFlow(json, this, jsonContent, handle, forceShow, aidlPackage)() }
            // A timeout of 0 calls the flow once without the retry wrapper. Otherwise
            // executeWithRetry receives the timeout in seconds.
            val rawResponse = if (timeoutSeconds == 0) {
                paymentCall()
            } else {
                timeoutRetry.executeWithRetry(paymentCall, timeoutSeconds)
            }
            // A request with NeedSignature holds an approved result until the cardholder signs.
            val response = SignatureHelper.handleSignature(ResponsePostProcessor.process(rawResponse, json), json)
            // Saving comes before printing. A save that returns false or throws skips the
            // automatic receipt.
            val saved = saveLocalTransaction(transType, response, cachedPosInfoResponse?.appVersion)
            if (saved) {
                // A CopyCount of 0, the default, turns the automatic print off, and so does a
                // request with EnableReceipt false.
                val copyCount = MMKVHelper.getInstance().getInt("CopyCount", 0)
                if (copyCount > 0 && !skipNotify && json.optBoolean("EnableReceipt", true)) {
                    notifyHomePrintIfNeeded(response)
                }
            }
            // Runs whether or not the save succeeded, and it swallows its own exceptions.
            archiveOnSettleIfNeeded(response)
            try {
                // The response is parsed again so that only GetPosInfo responses replace the
                // cached one.
                val responseJson = JSONObject(response)
                if (responseJson.optString("TransType", "") == GlobalAidlRequest.GetPosInfo) {
                    cachedPosInfoResponse = GsonUtils.getInstance().fromJson(response, GlobalAidlResponse::class.java)
                }
            } catch (e: Exception) {
                // a response that cannot be parsed is simply not cached
            }
            // The original request string is passed in the transType slot and forceShow in the
            // isCompleted slot.
            return resolvePaymentResult(jsonContent, response, forceShow, aidlPackage, handle, json)
        } catch (e: Exception) {
            AppLogger.errorLogWithThrowable("PaymentProxy", "Payment transaction exception: " + e.message, e)
            val transIndexCode = Util.getStringFromJson(jsonContent, "TransIndexCode")
            val transType = Util.getStringFromJson(jsonContent, "TransType")
            // The handle's registered request is preferred, so result handling sees the request as
            // it was first tracked.
            val originalRequest = handle?.initialRequestJson ?: jsonContent
            // In TSM mode the exception text is replaced by a fixed message.
            val message = if (paymentMode() == PaymentProviderType.TSM) {
                "Check Payment failed"
            } else {
                e.message ?: e.javaClass.simpleName
            }
            val errorResponse = GlobalAidlResponse.createStringErrorResponse(message, transIndexCode)
            // The upload title is one of three fixed texts, chosen by exception type: coroutine
            // timeout, dead remote binder, or anything else. Both payloads are masked before the
            // upload.
            LogsUploadHelper.uploadAsync(
                when (e) {
                    is TimeoutCancellationException -> "\u652f\u4ed8\u8d85\u65f6"
                    is DeadObjectException -> "\u652f\u4ed8\u5e94\u7528\u65ad\u5f00"
                    else -> "\u652f\u4ed8\u5f02\u5e38"
                },
                "\u8bf7\u6c42\u5185\u5bb9\uff1a " + SensitiveJsonUtil.maskPayloadDataForLog(jsonContent) +
                    " \n \u54cd\u5e94\u5185\u5bb9\uff1a " + SensitiveJsonUtil.maskPayloadDataForLog(errorResponse),
                "High")
            // The mask is cleared with the error before any query or display.
            PaymentCancelHelper.clearMask(handle, errorResponse)
            // For some provider and type pairs the payment app is asked what actually happened,
            // and its answer replaces the raw error in both the display and the returned result.
            if (DefaultAidlTimeoutQuery.shouldQueryTransaction(
                    PaymentRouter.fromPackageName(aidlPackage), transType)) {
                val queriedResponse = defaultAidlTimeoutQueryHelper.awaitQueryResult(originalRequest, errorResponse)
                showPaymentResult(jsonContent, queriedResponse, forceShow, aidlPackage, true)
                return paymentResultHandler.processResult(queriedResponse, originalRequest,
                    hasInFlightTransactions(), forceShow, aidlPackage)
            }
            showPaymentResult(jsonContent, errorResponse, forceShow, aidlPackage, true)
            return paymentResultHandler.processResult(errorResponse, originalRequest,
                hasInFlightTransactions(), forceShow, aidlPackage)
        } finally {
            // Runs on every exit. The handle is removed before hasInFlightTransactions is read, so
            // this request no longer counts when the kiosk restore decides what to do.
            if (markedBusy) {
                purchaseInProgress = false
            }
            handle?.let { inFlightTracker.removeHandle(it) }
            if (isTracked) {
                testPaymentManager.clearPendingRequest(jsonContent)
                val hasInFlight = hasInFlightTransactions()
                // If there is no executor or no light pool, the kiosk restore is skipped.
                AppThreadExecutors.getInstance()?.light()?.execute(KioskRestorer(hasInFlight))
            }
        }
    }

    /** The names the vending, multi-price and MDB links use for [processPayment]. */
    suspend fun performPayment(jsonContent: String, forceShow: Boolean): String =
        processPayment(jsonContent, forceShow) ?: GlobalAidlResponse.createStringErrorResponse("Payment error: No result")

    suspend fun performPaymentAndWait(jsonContent: String, forceShow: Boolean): String = performPayment(jsonContent, forceShow)

    /**
     * Same as performPayment with forceShow false.
     */
    suspend fun startTransaction(jsonContent: String): String = performPayment(jsonContent, false)

    suspend fun performPaymentRequest(jsonContent: String, needAuth: Boolean = true): String = performPayment(jsonContent, false)

    /**
     * Runs processPayment on a new IO coroutine and parks this thread on the latch. countDown sits
     * in finally, so the thread is released even if processPayment throws, and a null result
     * becomes an error response. An interrupted wait returns a generic error.
     */
    fun performPayment(rawContent: String): String {
        AppLogger.debugLogTagged("PaymentProxy", "performPayment")
        val latch = CountDownLatch(1)
        val resultRef = AtomicReference<String?>()

        CoroutineScope(Dispatchers.IO).launch {
            try {
                resultRef.set(processPayment(rawContent))
            } finally {
                latch.countDown()
            }
        }

        try {
            latch.await()
            return resultRef.get() ?: GlobalAidlResponse.createStringErrorResponse("Payment error: No result")
        } catch (e: Exception) {
            AppLogger.errorLog("Payment error: " + e.message)
            return GlobalAidlResponse.createStringErrorResponse("Payment error")
        }
    }

    /**
     * Checks run in a fixed order, and each early return skips the provider call and every later
     * step, including the purchase cache update.
     */
    suspend fun performPaymentInternal(json: JSONObject): String? {
        val provider = paymentProvider()
        val requestType = json.optString("TransType")

        // Local requests are answered by the provider itself, before the network and amount-limit
        // checks.
        if (provider.isLocalRequest(requestType)) {
            return provider.handleLocally(json.toString())
        }

        // Applies only when network checking is enabled and offline mode is off. A connectivity
        // check is started so a later request may pass.
        if (MMKVHelper.getInstance().isCheckNetworkEnabled()
            && !MMKVHelper.getInstance().isOfflineMode()
            && !NetworkManager.isNetConnect) {
            App.instance.networkManager?.checkConnectivity()
            return GlobalAidlResponse.createStringErrorResponse("Network not connected")
        }

        // Both limits are converted to minor units with the configured currency, while the request
        // amount is compared as given. An amount above max or below min is declined.
        if (MMKVHelper.getInstance().isAmountLimitEnable()) {
            val amount = json.optString("TransAmount", "")
            val maxLimit = MoneyUtils.toMinorUnits(MMKVHelper.getInstance().getMaxLimitAmount(),
                MMKVHelper.getInstance().getCurrencyCode().toString())
            val minLimit = MoneyUtils.toMinorUnits(MMKVHelper.getInstance().getMinLimitAmount(),
                MMKVHelper.getInstance().getCurrencyCode().toString())
            AppLogger.infoLogTagged("trans amount limit :amount:" + amount
                    + ",max:" + maxLimit + ",min:" + minLimit, "PaymentProxy")
            if (isGreaterThan(amount, maxLimit) || isLessThan(amount, minLimit)) {
                return GlobalAidlResponse.createErrorResponseWithUnifiedValue("Amount exceeds the limit.",
                    "SOFT_DECLINE",
                    "DECLINE_EXCEEDS_LIMIT")
            }
        }

        // Scheduled before every request that passes the checks, whatever the provider later
        // returns.
        OpcUploadScheduler.scheduleNow()

        val requestJson = json.toString()
        AppLogger.debugLogTagged("PaymentProxy", "PaymentProxy.performPaymentInternal\uff1a " +
                SensitiveJsonUtil.maskPayloadDataForLog(requestJson))

        val transType = json.optString("TransType", "")
        val transIndexCode = json.optString("TransIndexCode", "")
        val oriTransIndexCode = json.optString("OriTransIndexCode", "")

        // Only the DEFAULT_AIDL mode sends GetPosInfo to the payment app; the other modes get a
        // locally built response.
        if (paymentMode() != PaymentProviderType.DEFAULT_AIDL && transType == GlobalAidlRequest.GetPosInfo) {
            AppLogger.debugLogTagged("PaymentProxy", "Intercept GetPosInfo for non-AIDL payment, return manual response")
            return GlobalAidlResponse.createLocalPosInfoStringResponse()
        }

        // A Purchase resets the cache. A QueryTransaction whose OriTransIndexCode matches the last
        // Purchase returns the cache, which is the empty string while that purchase has not yet
        // returned.
        if (needsTransactionQuery()) {
            if (transType == GlobalAidlRequest.Purchase) {
                purchaseIndexCode = transIndexCode
                cachedPurchaseResult = ""
            } else if (transType == GlobalAidlRequest.QueryTransaction &&
                oriTransIndexCode == purchaseIndexCode) {
                AppLogger.debugLogTagged("PaymentProxy", "QueryTransaction return by cache")
                return cachedPurchaseResult
            }
        }

        // A non-null value means the prepaid coordinator handled the request as a follow-up, and
        // the provider is not called.
        if (paymentMode() == PaymentProviderType.DEFAULT_AIDL) {
            val prepaidResult = prepaidCardCoordinator.handleFollowUp(requestJson)
            if (prepaidResult != null) {
                return prepaidResult
            }
        }

        // The provider call is moved to the IO dispatcher.
        val result: String = if (paymentMode() == PaymentProviderType.DEFAULT_AIDL) {
            withContext(Dispatchers.IO) { paymentProvider().performPayment(requestJson) }
        } else {
            withContext(Dispatchers.IO) { paymentProvider().performPayment(requestJson) }
        }

        // The coordinator may replace the provider's result. Returning here leaves the purchase
        // cache unchanged.
        if (paymentMode() == PaymentProviderType.DEFAULT_AIDL) {
            val followUpResult = prepaidCardCoordinator.handleInitialPay(requestJson, result)
            if (followUpResult != null) {
                return followUpResult
            }
        }

        // If the request carried no index code, it is taken from the response. A response Gson
        // cannot parse makes this method throw.
        if (needsTransactionQuery() && transType == GlobalAidlRequest.Purchase) {
            cachedPurchaseResult = result
            if (purchaseIndexCode == "") {
                purchaseIndexCode = GsonUtils.getInstance()
                    .fromJson(cachedPurchaseResult, GlobalAidlResponse::class.java)
                    .transIndexCode ?: ""
            }
        }

        return result
    }

    /**
     * Mode ordinals 0, 5 and 10 never use the query cache. Any other mode uses it only when the
     * provider does not answer QueryTransaction locally.
     */
    fun needsTransactionQuery(): Boolean {
        // payment modes at these positions never use a transaction query
        val ordinal = paymentMode().ordinal
        if (ordinal == 0 || ordinal == 5 || ordinal == 10) {
            return false
        }
        return !paymentProvider().isLocalRequest(GlobalAidlRequest.QueryTransaction)
    }

    /**
     * If a host subscribes, it is asked to print and given 120 s to answer. No subscriber, a
     * timeout or Int.MIN_VALUE falls back to local printing on IO. printTransaction reads 0 as out
     * of paper, 1 as success and anything else as failure.
     */
    suspend fun requestHostPrint(transItem: TransactionRecord): Int {
        val hostResult = CompletableDeferred<Int>()
        val event: BaseEvent = HostPrintRequestEvent(transItem, hostResult)
        if (EventBus.getDefault().hasSubscriberForEvent(HostPrintRequestEvent::class.java)) {
            event.post()
            val result = withTimeoutOrNull(120000L) {
                hostResult.await()
            }
            // Int.MIN_VALUE from the host falls back to local printing
            if (result != null && result != Int.MIN_VALUE) {
                return result
            }
        }
        return withContext(Dispatchers.IO) {
            receiptSettingsHelper.print(transItem)
        }
    }

    /**
     * Returns null when the age check passes, and otherwise a cancelled, failed or busy response.
     */
    suspend fun performAgeCheck(
        json: JSONObject,
        forceShow: Boolean,
        handle: PaymentSession?,
    ): String? {
        val transType = json.optString("TransType")
        val transIndexCode = json.optString("TransIndexCode")

        if (forceShow) {
            return GlobalAidlResponse.createStringErrorResponse("busy", transIndexCode)
        }

        // The timeout setting is in seconds and non-positive values fall back to 300. For example,
        // 60 gives 60000 ms and 0 gives 300000 ms.
        val timeoutMs = MMKVHelper.getInstance()
            .getInt("IdScanQrTimeout", 300)
            .let { if (it > 0) it else 300 } * 1000L

        // A positive MinAge in the request wins, then a positive IdScanMinAge setting, then 18.
        // For example, MinAge 21 gives 21, while a missing MinAge with a setting of 0 gives 18.
        val serverMinAge = if (!json.has("MinAge") || json.isNull("MinAge")) 0 else json.optInt("MinAge", 0)
        val minAge = if (serverMinAge > 0) serverMinAge
            else MMKVHelper.getInstance().getInt("IdScanMinAge", 18).let { if (it > 0) it else 18 }

        // The screen is woken before the scan so the customer can see the prompt.
        ScreenWakeUtil.wakeScreenIfOff()

        val ageCheckResult = AgeCheckCoordinator.verify(transIndexCode, timeoutMs, minAge)
        AppLogger.infoLogTagged("age check result: ${ageCheckResult::class.java.simpleName}", "PaymentProxy")

        val responseJson = when (ageCheckResult) {
            is AgeCheckPassed -> return null
            is AgeCheckCancelled -> GlobalAidlResponse.createCancelledStringResponse(transType, transIndexCode)
            is AgeCheckFailed -> GlobalAidlResponse.createStringErrorResponse(ageCheckResult.reason, transIndexCode)
        }
        // The mask is cleared with the refusal or cancellation before it is returned.
        PaymentCancelHelper.clearMask(handle, responseJson)
        return responseJson
    }

    /**
     * Only a successful Settle is archived. Parse or archive errors are logged and never reach the
     * payment result.
     */
    suspend fun archiveOnSettleIfNeeded(responseJson: String) {
        try {
            val response = GsonUtils.getInstance().fromJson(responseJson, GlobalAidlResponse::class.java)
            if (response.transResult && response.transType == GlobalAidlRequest.Settle) {
                staffedBatchTransRepository.archiveOnSettle(response)
            }
        } catch (e: Exception) {
            AppLogger.errorLogWithThrowable("PaymentProxy", "archiveOnSettleIfNeeded failed", e)
        }
    }

    /**
     * Settle responses are never printed. A subscriber to PaymentTransactionPrintEvent takes over
     * the print; otherwise the last transaction is printed locally on IO.
     */
    suspend fun notifyHomePrintIfNeeded(response: String) {
        val transType = try {
            JSONObject(response).optString("TransType", "")
        } catch (e: Exception) {
            AppLogger.warnLogWithThrowable("PaymentProxy", "notifyHomePrintIfNeeded parse failed", e)
            return
        }
        if (transType == GlobalAidlRequest.Settle) {
            return
        }
        if (EventBus.getDefault().hasSubscriberForEvent(PaymentTransactionPrintEvent::class.java)) {
            PaymentTransactionPrintEvent().post()
            return
        }
        withContext(Dispatchers.IO) {
            receiptSettingsHelper.printLastTransaction()
        }
    }

    /**
     * Converts any exception to false, so a failed save never aborts the payment; it only skips
     * the automatic print.
     */
    suspend fun saveLocalTransaction(transType: String, response: String, appVersion: String?): Boolean {
        return try {
            staffedBatchTransRepository.saveLocalTransaction(transType, response, appVersion)
        } catch (e: Exception) {
            AppLogger.errorLogWithThrowable("PaymentProxy", "saveLocalTransaction failed", e)
            false
        }
    }

    /**
     * Answers PrintLast and PrintByInvoice from the local store without the payment app. A
     * terminal without a printer and a missing record each return a failed print response.
     */
    suspend fun printTransaction(transType: String, json: JSONObject): String {
        val transIndexCode = json.optString("TransIndexCode", "")
        if (!Printer.isSupportPrint(App.instance)) {
            val response = GlobalAidlResponse.buildPrintResponse(
                transType, transIndexCode, false,
                "printing not supported",
                "HW_ERR_PRINTER_NOT_SUPPORT",
                "TERMINAL_ERROR")
            return response
        }
        val repo = staffedBatchTransRepository
        var transItem: TransactionRecord? = null
        if (transType == GlobalAidlRequest.PrintLast) {
            transItem = repo.getDao().getLastTransaction()
        } else {
            val oriTransIndexCode = json.optString("OriTransIndexCode", "")
            // A PrintByInvoice with a blank OriTransIndexCode finds nothing and reports no
            // transaction found.
            if (oriTransIndexCode.trim().isNotEmpty()) {
                transItem = repo.getDao().getTransactionByIndexCode(oriTransIndexCode)
            }
        }
        if (transItem == null) {
            val response = GlobalAidlResponse.buildPrintResponse(transType, transIndexCode, false, "no transaction found",
                "TRANSACTION_NOT_FOUND",
                "TERMINAL_ERROR")
            return response
        }
        // 打印前先唤醒屏幕
        ScreenWakeUtil.wakeScreenIfOff()
        val printResult = requestHostPrint(transItem)
        val success: Boolean
        val msg: String
        val resultCode: String
        val errorCode: String
        // The host or printer code maps to the response: 0 means out of paper, 1 means approved,
        // and any other value means a printer error.
        when (printResult) {
            0 -> { success = false; msg = "out of paper, please load paper first"; resultCode = "HW_ERR_PRINTER_OUT_OF_PAPER"; errorCode = "TERMINAL_ERROR" }
            1 -> { success = true; msg = "print complete"; resultCode = "APPROVED"; errorCode = "APPROVED" }
            else -> { success = false; msg = "print failed"; resultCode = "HW_ERR_PRINTER_ERROR"; errorCode = "TERMINAL_ERROR" }
        }
        val response = GlobalAidlResponse.buildPrintResponse(transType, transIndexCode, success, msg, resultCode, errorCode)
        return response
    }

    fun cancelPayment(btType: String? = null) {
        cancelHelper.cancelPayment(btType)
    }

    /**
     * Every registered handle counts, including the current request's own handle until its finally
     * block removes it.
     */
    fun hasInFlightTransactions(): Boolean = inFlightTracker.handles.isNotEmpty()

    /**
     * Does nothing unless ShowPaymentResult is enabled. Completed results go to the e-receipt
     * coordinator first, which can consume them. transType is parsed as the full request JSON, and
     * the event is posted only for Purchase, in TSM mode or when RespCode is not "FF". A response
     * that is not JSON throws.
     */
    fun showPaymentResult(transType: String?, response: String?, isSuccess: Boolean,
                          packageName: String?, isCompleted: Boolean) {
        if (!MMKVHelper.getInstance().getBoolean("ShowPaymentResult", false)) {
            return
        }

        if (isCompleted) {
            if (eReceiptCoordinator.handleResult(response, transType, packageName, isSuccess)) return
        }

        val tradeJson = JSONObject(response)
        val respCode = tradeJson.optString("RespCode")
        if (JSONObject(transType).optString("TransType") == GlobalAidlRequest.Purchase) {
            if (paymentMode() == PaymentProviderType.TSM || respCode != "FF") {
                val transResult = tradeJson.optBoolean("TransResult")
                val respDesc = tradeJson.optString("RespDesc")
                val evt = ShowPaymentResultEvent(transResult, respDesc, respCode)
                evt.post()
            }
        }
    }

    /**
     * Without a cancelled handle, the result is processed once as final. With one, resultDeferred
     * is completed so the cancelling side sees the response, the result is processed as not final,
     * and the method suspends until cancelDeferred completes. If the mask ended as MASK_CANCELLED,
     * a cancelled response replaces the result.
     */
    suspend fun resolvePaymentResult(
        transType: String,
        response: String?,
        isCompleted: Boolean,
        paymentPkg: String?,
        handle: PaymentSession?,
        json: JSONObject,
    ): String? {
        // transType carries the request string from processPayment and is used only when the
        // handle has no initial request.
        val handleType = handle?.initialRequestJson ?: transType
        if (handle == null || !handle.cancelled) {
            return paymentResultHandler.processResult(response, handleType, hasInFlightTransactions(), isCompleted, paymentPkg, true)
        }
        handle.resultDeferred.complete(response)
        var result = paymentResultHandler.processResult(response, handleType, hasInFlightTransactions(), isCompleted, paymentPkg, false)
        if (handle.cancelDeferred.await() == MaskState.MASK_CANCELLED) {
            result = GlobalAidlResponse.createCancelledStringResponse(
                json.optString("TransType", ""),
                json.optString("TransIndexCode", ""))
        }
        return result
    }
}
