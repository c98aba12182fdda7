/*
 * Coordinates a Tap&Select (PreTap) card payment on an AIDL payment provider ahead of an MDB vend.
 * register stores a scope and two hooks, and once Tap&Select is active it adds pretapCallback for
 * PreTap select data. startPreTapPayment then launches a coroutine that sends a PreTap purchase
 * request and waits for its response. A card tap stores an ISelectDataResult, and
 * handleVendRequest submits the item and amount through it, joins the PreTap job and returns the
 * stored response. onSessionComplete and the built-in retry start each next cycle under a fresh
 * TransIndexCode after clearing the shared state.
 */
package mdb.tapselect

import app.keepalive.AppLogger
import app.payment7.PaymentProviderType
import app.payment7.PaymentProxy
import app.payment7.PaymentRouter
import com.brarovik.payment.aidl.GlobalAidlRequest
import com.brarovik.payment.aidl.GlobalAidlResponse
import com.brarovik.payment.aidl.ISelectDataCallback
import com.brarovik.payment.aidl.ISelectDataResult
import com.brarovik.payment.aidl.SelectPaymentDataType
import com.brarovik.util.GsonUtils
import com.brarovik.util.MMKVHelper
import com.brarovik.util.ReflectUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicReference

/**
 * Tap&Select coordination component, handles PreTap cards and dispense flow
 */
internal class TapSelectCoordinator(
    private val paymentProxy: PaymentProxy,
    private val paymentProviderFactory: PaymentRouter,
) {

    /**
     * Scope for the PreTap job and retries; startPreTapPayment does nothing while it is null, so
     * register must run first.
     */
    @Volatile
    private var coroutineScope: CoroutineScope? = null
    private var tapSelectCondition: (() -> Boolean)? = null
    private var paymentHandler: (() -> Unit)? = null

    @Volatile
    private var selectDataResult: ISelectDataResult? = null
    @Volatile
    private var pretapJob: Job? = null
    private var isInitializeTapAndSelect: Boolean = false
    /**
     * Serial number plus millisecond time of the current cycle, or empty after onSessionComplete;
     * retries compare against it to detect that a newer cycle began.
     */
    @Volatile
    private var transIndexCode: String = ""
    /**
     * Final or synthetic response of the current PreTap request; null until the job finishes and
     * cleared at each cycle start.
     */
    private val result = AtomicReference<GlobalAidlResponse?>(null)

    // The names MdbTransProcessor.stopProcessing resets the coordinator by: the tap, the result
    // and the cycle's TransIndexCode; the PreTap registration; what register() was handed.
    fun shutdown(reason: String) = cancelPaymentJob(reason)
    /**
     * These properties add no state: each reads and writes the private field it delegates to, so
     * changing one changes the other.
     */
    var activeRequest: ISelectDataResult? by ::selectDataResult
    val flowState get() = result
    var transId: String by ::transIndexCode
    var preTapRegistered: Boolean by ::isInitializeTapAndSelect
    val pushDispatcher get() = paymentProxy
    var resultCallback: (() -> Unit)? by ::paymentHandler
    var statusListener: (() -> Boolean)? by ::tapSelectCondition
    var cancelListener: CoroutineScope? by ::coroutineScope

    /**
     * Any later callback overwrites the stored handle; openData is not used.
     */
    private val pretapCallback = object : ISelectDataCallback.Stub() {
        override fun selectData(openData: String?, iSelectDataResult: ISelectDataResult?) {
            AppLogger.infoLogTagged("PreTap selectData received", TAG)

            selectDataResult = iSelectDataResult
        }
    }

    /**
     * Clears pretapJob right after cancelling it, so startFirstCycle and the retry guard see no
     * active job, then also cancels on the provider side.
     */
    private fun cancelPaymentJob(reason: String) {
        val job = pretapJob
        AppLogger.infoLogTagged(
            "cancelPaymentJob reason=$reason transIndexCode=$transIndexCode jobActive=${job?.isActive}",
            TAG
        )
        job?.cancel()
        pretapJob = null

        cancelAidlPayment(reason)
    }

    private fun cancelAidlPayment(reason: String) {
        AppLogger.infoLogTagged(
            "cancelAidlPayment reason=$reason transIndexCode=$transIndexCode", TAG
        )
        // Provider failures are only logged, so cancelling never throws to the caller.
        try {
            paymentProxy.paymentProvider().cancelPayment(null)
        } catch (e: Exception) {
            AppLogger.errorLogWithThrowable("PaymentProxy", "cancelPaymentDirect Exception", e)
        }
    }


    /**
     * Handle the vend request from MDB. If no card has been tapped yet, the payment is cancelled.
     */
    suspend fun handleVendRequest(amount: String, mdbCode: String): GlobalAidlResponse? {
        val localResult = selectDataResult
        // The PreTap job reference is kept here; only the provider payment is cancelled.
        if (localResult == null) {
            AppLogger.errorLogTagged("handleVendRequest: not tapped yet, deny vend", TAG)
            cancelAidlPayment("VendRequest before tap")
            return null
        }

        // AdditionalInfo is nested as a JSON string, e.g. mdbCode "12" gives
        // "{\"itemNumber\":\"12\"}" inside paramObj.
        val addInfo = JSONObject().apply {
            put("""itemNumber""", mdbCode)
        }.toString()

        val paramObj = JSONObject().apply {
            put("""TransIndexCode""", transIndexCode)
            put("""TransType""", GlobalAidlRequest.Purchase)
            put("""CurrencyCode""", "${MMKVHelper.getInstance().currencyCode}")
            put("""TransAmount""", amount)
            put("""AdditionalInfo""", addInfo)
            put("""mdbCode""", mdbCode)
        }

        // 合并到 in-flight session 的 initialRequestJson
        var mergeInFlight = false
        // With an empty code no handle can match, so the merge scan is skipped.
        if (transIndexCode.isNotBlank()) {
            for (s in paymentProxy.inFlightTracker.handles) {
                // A handle whose initialRequestJson fails to parse is treated as not matching.
                val matched = try {
                    JSONObject(s.initialRequestJson).optString("TransIndexCode") == transIndexCode
                } catch (e: Exception) {
                    false
                }
                if (matched) {
                    val merged = JSONObject(s.initialRequestJson)
                    // Keys from paramObj overwrite equal keys already in the handle's JSON; only
                    // the first matching handle is updated.
                    paramObj.keys().forEach { k -> merged.put(k, paramObj.get(k)) }
                    s.initialRequestJson = merged.toString()
                    mergeInFlight = true
                    break
                }
            }
        }
        AppLogger.infoLogTagged(
            "submitPaymentData mergeInFlight=$mergeInFlight: $paramObj", TAG
        )
        try {
            localResult.submitPaymentData(paramObj.toString())
        } catch (e: Exception) {
            AppLogger.errorLogWithThrowable(TAG, "submitPaymentData failed", e)
            cancelAidlPayment("submitPaymentData failed: ${e.message}")
            return null
        }

        // Waits for performPaymentRequest to return so result holds the response of this cycle; if
        // no job exists the current result, possibly null, is returned at once.
        pretapJob?.join()
        return result.get()
    }

    /**
     * Check if the Tap&Select mode is active.
     */
    fun isTapSelectActive(): Boolean {
        // Three gates in order: the stored Tap&Select flag, a DEFAULT_AIDL router type, and a
        // non-blank AIDL package; any failing gate returns false before the condition hook is
        // consulted.
        val isTapSelectMode = MMKVHelper.getInstance().isTapSelectMode
        if (!isTapSelectMode) return false
        val factoryAidl = PaymentRouter.detectPaymentType() == PaymentProviderType.DEFAULT_AIDL
        if (!factoryAidl) return false

        val packageName = MMKVHelper.getInstance().aidlPackage
        if (packageName == null || packageName.isBlank()) {
            AppLogger.warnLogTagged(TAG, "isTapSelectActive: aidl package not configured, skip Tap&Select")
            return false
        }

        // 只要回调中没有明确返回 false 就允许 PreTap
        return tapSelectCondition?.invoke() ?: true
    }

    /**
     * Register the pretap callback when the Tap&Select is ready.
     */
    fun register(
        coroutineScope: CoroutineScope,
        transCallback: () -> Unit,
        tapSelectCondition: () -> Boolean
    ) {
        // Scope and hooks are replaced on every call, even when Tap&Select is not active.
        this.coroutineScope = coroutineScope
        this.paymentHandler = transCallback
        this.tapSelectCondition = tapSelectCondition

        if (isTapSelectActive()) {
            // The flag keeps the PreTap callback from being added twice; while Tap&Select is
            // inactive nothing is added and a later register call checks again.
            if (!isInitializeTapAndSelect) {
                val type = SelectPaymentDataType.PreTap.value
                paymentProxy.addSelectPaymentDataCallback(type, pretapCallback)
                isInitializeTapAndSelect = true
                AppLogger.infoLogTagged("PreTap callback registered", TAG)
            }
        }
    }

    /**
     * Called when a transaction session completes. Start the next PreTap cycle.
     */
    fun onSessionComplete() {
        if (!isTapSelectActive()) return

        AppLogger.infoLogTagged("onSessionComplete: start next PreTap cycle", TAG)
        // Reset before startPreTapPayment so a stale tap or response cannot leak into the new
        // cycle.
        selectDataResult = null
        result.set(null)
        transIndexCode = ""
        startPreTapPayment("SessionComplete")
    }

    /**
     * Start the first Tap&Select cycle unless a PreTap is already active.
     */
    fun startFirstCycle(reason: String) {
        if (!isTapSelectActive()) return
        // Only this entry point skips an active job; startPreTapPayment itself always cancels and
        // replaces it.
        if (pretapJob?.isActive == true) {
            AppLogger.infoLogTagged(
                "startFirstCycle skipped: PreTap already active, reason=$reason",
                TAG
            )
            return
        }

        AppLogger.infoLogTagged("startFirstCycle: start PreTap, reason=$reason", TAG)
        startPreTapPayment(reason)
    }

    /**
     * Start PreTap payment on hardware AIDL provider.
     */
    fun startPreTapPayment(reason: String){
        AppLogger.errorLogTagged("发起交易： $reason", TAG)

        val localScope = coroutineScope ?: return
        // Cancelling first means at most one PreTap job runs; its CancellationException path
        // schedules no retry.
        cancelPaymentJob("start new PreTap ($reason)")
        result.set(null)
        selectDataResult = null
        // For example serial "X1" and time 42 give "X142".
        transIndexCode = "${ReflectUtil.getSystemProperty("ro.serialno")}${System.currentTimeMillis()}"
        AppLogger.infoLogTagged("startPreTapPayment transIndexCode=$transIndexCode reason=$reason", TAG)
        // Captured so the retry can tell whether the field has since moved to a newer cycle.
        val currentTransIndexCode = transIndexCode

        pretapJob = localScope.launch {
            var transResult = false
            try {
                paymentProxy.preparePayment()
                val request =
                    GlobalAidlRequest().apply {
                        transType = GlobalAidlRequest.Purchase
                        transScheme = "PreTap"
                        // Inside apply this reads the coordinator field at the time the coroutine
                        // runs.
                        transIndexCode = this@TapSelectCoordinator.transIndexCode
                        callerName = "Q3V_MDB_TAP_SELECT"
                        currencyCode = "${MMKVHelper.getInstance().currencyCode}"
                        enableCancelInPayment = false
                        if (MMKVHelper.getInstance().isMdbSkipUi) {
                            this.skipUI = true
                        }
                    }
                delay(1000)

                val requestJson = GsonUtils.getInstance().toJson(request)
                // A non-String return fails the cast and lands in the generic catch below, which
                // stores a synthetic failure.
                val resultJson = paymentProxy.performPaymentRequest(requestJson, needAuth = false) as String
                val finalResult = GsonUtils.getInstance().fromJson(
                    resultJson, GlobalAidlResponse::class.java
                )
                result.set(finalResult)
                AppLogger.infoLogTagged(
                    "PreTap payment finished: transResult=${finalResult.transResult}",
                    TAG
                )
                transResult = finalResult.transResult
            } catch (e: CancellationException) {
                AppLogger.infoLogTagged(
                    "PreTap payment cancelled transIndexCode=$currentTransIndexCode",
                    TAG
                )
                // Rethrown so cancellation completes the job; the retry check below is then never
                // reached.
                throw e
            } catch (e: Exception) {
                AppLogger.errorLogWithThrowable(TAG, "PreTap payment failed", e)
                // Ensures a non-null result after a failure, so handleVendRequest returns a failed
                // response rather than null.
                result.set(
                    GlobalAidlResponse(
                        false,
                        "ERROR",
                        e.message ?: "PreTap payment error"
                    ).apply {
                        transIndexCode = this@TapSelectCoordinator.transIndexCode
                        transType = GlobalAidlRequest.Purchase
                    }
                )
            }
            // Fallback: timeout or error — start next cycle
            // Only if no payment succeeded and no tap is waiting for VendRequest
            val shouldRetry = !transResult && selectDataResult == null
            if (shouldRetry) {
                // Launched on the stored scope rather than as a child of this job, so pretapJob
                // completes and is no longer active when the guard below runs.
                coroutineScope?.launch {
                    delay(1000)
                    if (!isTapSelectActive()) return@launch
                    // Check if a new cycle was already started (e.g. by onSessionComplete)
                    if (currentTransIndexCode != transIndexCode) {
                        AppLogger.debugLogTagged(
                            TAG,
                            "skip PreTap retry, cycle changed from $currentTransIndexCode to $transIndexCode"
                        )
                        return@launch
                    }
                    // Guard: if a retry was already started and job is still active, don't create another
                    if (pretapJob?.isActive == true) return@launch

                    AppLogger.infoLogTagged(
                        "retry PreTap after timeout/error, last=$currentTransIndexCode",
                        TAG
                    )
                    startPreTapPayment("payment timeout/error retry")
                }
            }
        }
    }

    companion object {
        /**
         * Log tag shared by every message of this class.
         */
        private const val TAG = "MdbTapSelectCoordinator"
    }
}
