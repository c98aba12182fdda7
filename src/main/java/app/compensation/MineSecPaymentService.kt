/*
 * Runs a payment request through an external payment app and turns the outcome into a JSON
 * response for the caller. performPayment answers info and query requests locally and admits one
 * payment at a time through an atomic flag. It refuses while an unexpired pending snapshot exists,
 * then saves a new snapshot and suspends on a launcher until a response string is produced.
 * Results arrive through EventBus at onMineSecActivityResult. That handler either resumes the
 * waiting call through activeSession or, once the session is gone, maps the result against the
 * saved snapshot and hands it to the compensation manager. Within this class, activeSession is
 * read and cleared only inside synchronized(lock).
 */
package app.compensation

import app.payment.response.AppContextHolder
import app.payment7.PaymentApi
import app.payment7.PaymentCache
import app.payment7.StaffedAidlTaskRestorer
import app.keepalive.AppLogger

import android.content.Context

import com.peltero.app.poslib.MsaPosApi
import com.peltero.app.poslib.model.PosRequest
import com.peltero.app.poslib.model.PreferredInstrument
import com.brarovik.opc.event.MineSecActivityResultEvent
import com.brarovik.payment.aidl.GlobalAidlRequest
import com.brarovik.payment.aidl.GlobalAidlResponse
import com.brarovik.payment.aidl.IPaymentPayCallback
import com.brarovik.payment.aidl.IPaymentPayCallbackV2
import com.brarovik.payment.aidl.ISelectPaymentDataCallback
import com.brarovik.util.GsonUtils
import com.brarovik.util.MMKVHelper

import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.resume
import kotlinx.coroutines.withTimeoutOrNull

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 2C2P payment orchestrator.
 *
 * This class implements the [PaymentApi] contract and owns the request
 * lifecycle from raw JSON to final JSON response.
 *
 * High-level flow:
 * 1. Parse [GlobalAidlRequest] and return local responses for
 *    GetPosInfo/QueryTransaction without launching 2C2P.
 * 2. Reject a new request while another one is in flight.
 * 3. Reject the request while an unexpired pending 2C2P transaction exists.
 * 4. Validate the request and create a transIndexCode when it is missing.
 * 5. Build PosRequest via [MineSecRequestBuilder] and create the 2C2P intent
 *    with [MsaPosApi].
 * 6. Save a pending snapshot so that a late result can be compensated.
 * 7. Wait for the activity result delivered via EventBus.
 * 8. A result without an active session is mapped against the pending
 *    snapshot and handed to [CompensationManager].
 */
internal class MineSecPaymentService(
    private val context: Context,
    private val requestBuilder: MineSecRequestBuilder,
    private val compensationHandler: CompensationManager,
    private val transStore: MineSecTransStore,
) : PaymentApi {
    /**
     * Set by compareAndSet when a payment starts and reset in the finally block, so a second
     * concurrent performPayment gets an immediate failure response instead of launching a second
     * transaction.
     */
    private val processing = AtomicBoolean(false)
    /**
     * Guards activeSession; the result handler, cancelPayment and performPayment's cleanup touch
     * the session only inside synchronized(lock).
     */
    @JvmField
    internal val lock = Any()

    /**
     * Session of the payment currently waiting for a result; when it is null or its job is no
     * longer active, an incoming result is treated as late and compensated.
     */
    @JvmField
    internal var activeSession: PaymentSession? = null

    init {
        // Registration lets EventBus deliver MineSecActivityResultEvent to onMineSecActivityResult
        // on a background thread.
        EventBus.getDefault().register(this)
    }

    override suspend fun performPayment(requestJson: String): String {
        // The request is parsed twice: the JSONObject keeps the raw fields so a generated
        // TransIndexCode can be written back, while the Gson object drives validation and request
        // building.
        val request = JSONObject(requestJson)
        val aidlRequest = GsonUtils.getInstance().fromJson(requestJson, GlobalAidlRequest::class.java)

        AppLogger.infoLog("performPayment transType=${aidlRequest.transType} index=${aidlRequest.transIndexCode}", "MineSecPayment")

        // A null transType becomes an empty string, which matches neither local type and falls
        // through to the payment path.
        if (isLocalRequest(aidlRequest.transType ?: "")) {
            return handleLocally(requestJson)
        }

        // Local requests return before this check, so GetPosInfo and QueryTransaction are answered
        // even while a payment is running.
        if (!processing.compareAndSet(false, true)) {
            AppLogger.debugLog("MineSecPayment is processing, reject new request", "MineSecPayment")
            val errorResult = MineSecResponseMapper.baseResponseFromRequest(requestJson)
            MineSecResponseMapper.setFailure(errorResult, "Payment is processing, please wait")
            return GsonUtils.getInstance().toJson(errorResult)
        }

        try {
            val sessionKey = aidlRequest.transIndexCode ?: ""
            // The reply token is taken out of the cache under the incoming index code, before any
            // code is generated below, and is carried into the pending snapshot; a missing code
            // looks up the empty key.
            val replyToken = PaymentCache.sessions.remove(sessionKey) as String?
            val packageName = MMKVHelper.getInstance().aidlPackage ?: ""
            // A snapshot whose computed deadline has passed is ignored here, so a stale entry
            // blocks new payments only until that deadline; the stored entry itself is not cleared
            // at this point.
            val pendingSnapshot = PendingMineSecStore.INSTANCE.load()?.takeUnless { System.currentTimeMillis() >= it.computeDeadlineMs() }
            if (pendingSnapshot != null) {
                AppLogger.warnLog("MineSecPayment", "previous 2C2P transaction unresolved, index=${pendingSnapshot.transIndexCode}")
                val errorResult = MineSecResponseMapper.baseResponseFromRequest(requestJson)
                MineSecResponseMapper.setFailure(errorResult, "Previous transaction is not finished, please retry later")
                return GsonUtils.getInstance().toJson(errorResult)
            }

            // Validation runs after the busy and pending checks, so those rejections take
            // precedence; any non-null message becomes the failure description.
            val validationError = requestBuilder.validateRequest(aidlRequest, packageName)
            if (validationError != null) {
                val errorResult = MineSecResponseMapper.baseResponseFromRequest(requestJson)
                MineSecResponseMapper.setFailure(errorResult, validationError)
                return GsonUtils.getInstance().toJson(errorResult)
            }

            // A generated code is written into both the Gson object and the JSON, so the snapshot
            // and any late-result mapping carry the same index code as the built PosRequest.
            if (aidlRequest.transIndexCode.isNullOrEmpty()) {
                aidlRequest.transIndexCode = MineSecRequestBuilder.generateTransIndexCode()
                request.put("TransIndexCode", aidlRequest.transIndexCode)
                AppLogger.debug("MineSecPayment", "generate transIndexCode:${aidlRequest.transIndexCode}")
            }

            val updatedRequestJson = request.toString()
            val transIndexCode = aidlRequest.transIndexCode
            // Only Purchase requests choose an instrument: transScheme QR selects guest-scan QR
            // and anything else selects Card; other types pass null, and the snapshot then stores
            // no instrument.
            val instrument = if (aidlRequest.transType == GlobalAidlRequest.Purchase) {
                if (aidlRequest.transScheme == "QR")
                    PreferredInstrument.QR_GUEST_SCAN else PreferredInstrument.Card
            } else {
                null
            }

            // Building the request and the intent can throw; the finally block still releases
            // processing, but no snapshot has been saved yet.
            val posRequest = requestBuilder.buildTransaction(aidlRequest, instrument)
            val contract = MsaPosApi(packageName).transactionContract()
            val intent = contract.createIntent(context, posRequest)

            // Persist the pending snapshot before launching so that a late
            // 2C2P result can still be compensated.
            PendingMineSecStore.INSTANCE.save(
                PendingMineSecTransaction(
                    updatedRequestJson,
                    transIndexCode,
                    packageName,
                    replyToken,
                    instrument?.value,
                    System.currentTimeMillis(),
                    false,
                    null,
                )
            )

            // The launcher is handed this service along with the contract, request and intent, and
            // invoking it yields the response string returned to the caller.
            val launcher = ExternalPaymentLauncher(this, packageName,
                posRequest, transIndexCode, contract, aidlRequest, updatedRequestJson, intent,
            )

            // With a payment timeout configured, wait for the launcher directly.
            // Otherwise the wait is bounded by a fallback timeout.
            return if (MMKVHelper.getInstance().paymentTimeout > 0) {
                launcher()
            } else {
                val timeoutMs = MMKVHelper.getInstance().paymentTimeout
                val fallbackTimeoutMs = if (timeoutMs > 0) {
                    timeoutMs * 1000L
                } else {
                    180_000L
                }
                // withTimeoutOrNull cancels the wait and yields null on expiry, which becomes a
                // timeout failure built from the updated request so it carries any generated index
                // code.
                val waitResult = withTimeoutOrNull(fallbackTimeoutMs) {
                    launcher()
                }
                waitResult ?: run {
                    AppLogger.warnLog("MineSecPayment", "2C2P result wait fallback timeout, index=$transIndexCode")
                    val timeoutResult = MineSecResponseMapper.baseResponseFromRequest(updatedRequestJson)
                    MineSecResponseMapper.setFailure(timeoutResult, "Payment timeout, please retry")
                    GsonUtils.getInstance().toJson(timeoutResult)
                }
            }
        } finally {
            // Runs on every exit from the try, including the pending and validation rejections and
            // timeouts; clearing the session here sends any result arriving afterwards down the
            // late, compensation path.
            synchronized(lock) {
                activeSession = null
            }
            processing.set(false)
        }
    }

    override fun handleLocally(requestJson: String): String {
        val request = JSONObject(requestJson)
        // optString gives an empty string when TransType is absent, which falls through to the
        // unsupported response.
        val transType = request.optString("TransType")

        if (transType == GlobalAidlRequest.GetPosInfo) {
            return GlobalAidlResponse.createLocalPosInfoStringResponse()
        }

        if (transType == GlobalAidlRequest.QueryTransaction) {
            val oriTransId = request.optString("OriTransId")
            val oriTransIndexCode = request.optString("OriTransIndexCode")
            val transIndexCode = request.optString("TransIndexCode")

            // Either identifier is enough; a request with both blank is rejected before the store
            // is touched.
            if (oriTransId.isBlank() && oriTransIndexCode.isBlank()) {
                return GlobalAidlResponse.createStringErrorResponse(
                    "OriTransId or OriTransIndexCode is required",
                    transIndexCode,
                )
            }

            // Lookup errors are logged and treated as not found, so the caller still gets an error
            // string rather than an exception.
            val transInfo = try {
                transStore.repository.findTransId(oriTransIndexCode, oriTransId)
            } catch (e: Exception) {
                AppLogger.infoLog("query failed: ${e.message}", "MineSecTransStore")
                null
            }

            return transInfo ?: GlobalAidlResponse.createStringErrorResponse(
                "Original transaction not found",
                transIndexCode,
            )
        }

        return GlobalAidlResponse.createStringErrorResponse("Unsupported local request")
    }

    /**
     * Must stay in step with the two branches handled in handleLocally.
     */
    override fun isLocalRequest(transType: String): Boolean =
        transType == GlobalAidlRequest.GetPosInfo || transType == GlobalAidlRequest.QueryTransaction

    override fun cancelPayment(transIndexCode: String?): Boolean {
        // Only a payment with an active session can be cancelled; its packageName is passed on,
        // and the result is whatever stopPaymentAppIfIdle reports.
        val instrument = synchronized(lock) { activeSession?.packageName } ?: return false
        return StaffedAidlTaskRestorer.stopPaymentAppIfIdle(instrument)
    }

    /**
     * These PaymentApi members do nothing or return fixed values in this implementation: the
     * connection check is false, setParam returns an empty string, and callbacks are ignored.
     */
    override fun disconnectPayment() {
    }

    override fun isConnectedToCurrentPackage(): Boolean = false

    override fun preparePaymentApp() {
    }

    override fun setParam(paramJson: String?): String = ""
    override fun addProcedureCallback(callback: IPaymentPayCallback?) = Unit
    override fun addProcedureCallbackV2(callback: IPaymentPayCallbackV2?) = Unit
    override fun addSelectPaymentDataCallback(transType: String?, callback: ISelectPaymentDataCallback?) = Unit
    override fun clearSelectPaymentDataCallbacks() = Unit

    /**
     * Receives the real 2C2P SDK result.
     *
     * Normal path:
     * - coroutineJob is still active, so decode the result, persist history,
     *   clear pending, and resume the original performPayment caller.
     *
     * Late path:
     * - Without an active session, the result is mapped against the pending
     *   snapshot. A late failure after timeout only clears the snapshot;
     *   otherwise compensation is launched.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMineSecActivityResult(event: MineSecActivityResultEvent) {
        AppLogger.infoLog("onMineSecActivityResult resultCode=${event.resultCode} launchError=${event.launchError}", "MineSecPayment")
        // Taking and clearing the session in one synchronized block means a result can resume the
        // waiting call at most once; a second event finds no session.
        val session = synchronized(lock) {
            val current = activeSession
            activeSession = null
            current
        }

        // A session whose job is no longer active is treated like no session, so its result goes
        // to compensation instead of resuming a finished call.
        if (session != null && session.coroutineJob.isActive) {
            // The session's own response is filled in place by mapResult, then saved to history
            // and the snapshot cleared before resuming, so both are in place before the caller
            // sees the result.
            val result = session.response.also { MineSecResponseMapper.mapResult(session.contract, event, it, session.currencyCode) }
            transStore.save(result, session.packageName)
            PendingMineSecStore.INSTANCE.clear()
            session.coroutineJob.resume(GsonUtils.getInstance().toJson(result))
            return
        }

        // The original call has either timed out or no longer owns processing.
        AppLogger.warnLog("MineSecPayment", "no active 2C2P session, compensate late result")

        // Without a snapshot there is no request to rebuild a response from, so the event is
        // dropped.
        val snapshot = PendingMineSecStore.INSTANCE.load()
        if (snapshot == null) {
            AppLogger.warnLog("MineSecCompensation", "no pending snapshot, drop late 2C2P result")
            return
        }

        // The contract is rebuilt from the package saved in the snapshot, because no session holds
        // the original contract any more.
        val contract = MsaPosApi(snapshot.packageName).transactionContract()
        // Create an intent on the contract for the stored instrument before mapping the result.
        snapshot.preferredInstrument?.let { instrumentValue ->
            val instrument = PreferredInstrument.values().find { it.value == instrumentValue } ?: PreferredInstrument.Card
            contract.createIntent(
                AppContextHolder.getApp(),
                PosRequest.Transaction.Sale(BigDecimal.ONE, preferredInstrument = instrument),
            )
        }

        // The response starts from the saved raw request, which already contains any generated
        // TransIndexCode; the currency code is read from it, or null if the JSON cannot be parsed.
        val initialResp = MineSecResponseMapper.baseResponseFromRequest(snapshot.rawRequestJson)
        MineSecResponseMapper.mapResult(
            contract,
            event,
            initialResp,
            try {
                JSONObject(snapshot.rawRequestJson).optString("CurrencyCode")
            } catch (_: Exception) { null },
        )

        // Only a failure on a snapshot already flagged as timed out is dropped, and clearIfMatches
        // removes the snapshot only if it is still this one; successes, and any result on an
        // unflagged snapshot, go to compensation.
        if (snapshot.timedOut && !initialResp.transResult) {
            AppLogger.infoLog("late failure after timeout, skip compensation: ${initialResp.respDesc}", "MineSecCompensation")
            PendingMineSecStore.INSTANCE.clearIfMatches(snapshot)
            return
        }

        compensationHandler.launchCompensation(snapshot, initialResp)
    }

}
