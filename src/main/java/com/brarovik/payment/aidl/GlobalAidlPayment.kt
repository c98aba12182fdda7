/*
 * Connects this app to an external payment application's bound AIDL service and turns its blocking
 * transaction call into a suspending one. connectService binds by the configured package and polls
 * until the proxy appears. Once connected, procedure, selection and PIN pad callbacks are
 * registered on a single background thread. Their events go through handleProcedureProcess, which
 * in takeover UI or OperatingMode 2 can start PaymentHostActivity and forward progress codes to
 * launchProcedure, then passes each event it does not drop to any external callbacks. Request JSON
 * is cached per sessionId so a later trigger code can read type, amount and currency, and
 * handleTransactComplete clears that entry and emits at most one terminal code. Binder threads,
 * worker threads and the main thread share this state through volatile fields and concurrent maps.
 */
package com.brarovik.payment.aidl

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import app.cashier.config.AppSettings
import app.keepalive.AppLogger
import app.settlement.LogsUploadHelper
import app.tip.PendingSelectStore
import app.payment7.PaymentFlowKt.PAYMENT_QUERY_METHODS
import app.payment7.PaymentApi
import app.payment7.StaffedAidlTaskRestorer
import app.payment7.PaymentFlowKt.launchProcedure
import app.payment7.InitTask
import app.payment7.StopTask
import app.ui2.FlowConfig
import app.ui2.FlowConfigs
import app.ui2.PaymentHostLauncher
import com.brarovik.opc.event.AidlServiceConnectedEvent
import com.brarovik.opc.event.PinpadProgressEvent
import com.brarovik.opc.ui.AgeCheckQrActivity
import com.brarovik.opc.ui.PaymentHostActivity
import com.brarovik.opc.ui.TipHostActivity
import com.brarovik.opc.ui.TransactionResultActivity
import com.brarovik.util.ActivityManager
import com.brarovik.util.AudioPlayerUtil
import com.brarovik.util.GsonUtils
import com.brarovik.util.HandlerUtils
import com.brarovik.util.MMKVHelper
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.Executors

/**
 * Implements PaymentApi over one bound service. A single PaymentServiceConnection is used for
 * every bind and unbind, so unbindService always matches the registration made by bindService.
 */
class GlobalAidlPayment(private val context: Context): PaymentApi {

    /**
     * Proxy of the bound service. It is set in onServiceConnected and cleared on unbind, on a dead
     * binder, or when the configured package disconnects. Whether it is null is what appConnected
     * reports.
     */
    private var paymentPay: IPaymentPay? = null
    /**
     * addProcedureCallback and addProcedureCallbackV2 each clear the other field, so at most one
     * of the two external procedure callbacks is set.
     */
    @Volatile private var externalProcedureCallback: IPaymentPayCallback? = null
    /**
     * Package read from MMKVHelper during the last bind. connectService and
     * isConnectedToCurrentPackage compare it with the current setting to detect that the payment
     * app was switched.
     */
    private var curAppPackage : String? = null
    /**
     * Read as paymentPay != null, so it becomes true as soon as onServiceConnected stores the
     * proxy, before callbacks are registered.
     */
    var appConnected = false
        get() = paymentPay != null
    lateinit var cashierConfig: AppSettings
    lateinit var dataPushDispatcher: DataPushDispatcher
    /**
     * Maps sessionId to request JSON. registerSessionRequest fills it, and handleTransactComplete
     * or abortTakeoverUiIfNeeded empty it. postStartPaymentHostForSession reads TransType,
     * TransAmount and CurrencyCode from it.
     */
    private val sessionRequestCache = java.util.concurrent.ConcurrentHashMap<String, String>()
    @Volatile private var externalProcedureCallbackV2: IPaymentPayCallbackV2? = null
    /**
     * Becomes true on the first procedureCallbackV2 call and is reset to false at each callback
     * registration. It decides whether handleTransactComplete keys on uiFlowSessionId or on
     * legacyTerminalNotified.
     */
    @Volatile private var paymentAppUsesProcedureV2 = false
    /**
     * Set when an app not yet seen using V2 reports 3820, 3830 or 3850. handleTransactComplete
     * consumes it once, so a legacy result without such a callback emits nothing.
     */
    @Volatile private var legacyTerminalNotified = false
    /**
     * Session that currently owns the payment UI. While it is set, callbacks carrying a different
     * SessionId are dropped in handleProcedureProcess.
     */
    @Volatile private var uiFlowSessionId: String? = null
    /**
     * Fallback for callbacks that carry no SessionId. resolveLegacySessionId accepts it only while
     * its entry is still in sessionRequestCache.
     */
    @Volatile private var latestRegisteredSessionId: String? = null
    private val pinpadCallback = PinpadCallback()
    /**
     * V1 callback registered with the service. It passes null jsonData, so session resolution in
     * handleProcedureProcess falls back to latestRegisteredSessionId.
     */
    private val procedureCallback: IPaymentPayCallback.Stub =
        object  : IPaymentPayCallback.Stub(){
        	/**
        	 * processCode: 回調流程，IPaymentPayCallbackV2 中已有 json字串資料
        	 * processMsg: 該流程提供的訊息字串
        	 */
            override fun process(
            	processCode: Int,
            	processMsg: String?
            ) {
                AppLogger.warnLogTagged(
                    "GlobalAidlPayment",
                    "procedureCallback processCode=$processCode processMsg=$processMsg"
                )
                handleProcedureProcess(processCode, processMsg, null)
            }
        }

    /**
     * V2 callback registered alongside the V1 one. Its jsonData may carry the SessionId that
     * routes the event.
     */
    private  val procedureCallbackV2 = object: IPaymentPayCallbackV2.Stub(){
    	/**
    	 * processCode: 回調流程
    	 * processMsg: 該流程提供的訊息字串
    	 * jsonData: 該流程提供的訊息 json字串
    	 */
        override fun process(
        	processCode: Int,
        	processMsg: String?,
        	jsonData: String?
        ) {
            AppLogger.warnLogTagged(
                "GlobalAidlPayment",
                "procedureCallbackV2 processCode=$processCode processMsg=$processMsg jsonData=$jsonData"
            )
            // Set before handling, so terminal codes from this app no longer set
            // legacyTerminalNotified.
            paymentAppUsesProcedureV2 = true
            handleProcedureProcess(processCode, processMsg, jsonData)
        }

    }

    /**
     * Handles the application-selection list. It stores the list and the result sink for a later
     * pick, then runs StopTask. A null or empty list, or a null sink, is dropped without any
     * doSelect.
     */
    private val selectPaymentDataCallback = object: ISelectPaymentDataCallback.Stub(){
    	/**
    	 * listData: a list of string.
    	 * - selectResult: An interface that select result pass to payment application.
    	 */
        override fun processSelect(
        	listData: List<String?>?,
        	selectResult: ISelectDataResult?
        ) {
            AppLogger.debugLogTagged("GlobalAidlPayment", "selectPaymentDataCallback processSelect listData=$listData")
            if (listData == null || listData.isEmpty()||selectResult==null) return
            for (app in listData) AppLogger.debugLogTagged("GlobalAidlPayment", "select app ：$app")
            // Both fields are written under one lock, so a reader holding appLock never sees a
            // list paired with a sink from another request.
            synchronized(PendingSelectStore.appLock) {
                PendingSelectStore.appList = listData

                PendingSelectStore.appResult = selectResult
            }
            // The binder call arrives on a binder thread, and StopTask is launched on
            // Dispatchers.Main.
            CoroutineScope(Dispatchers.Main).launch {
                StopTask().run()
            }
        }

    }

    /**
     * Handles the bank-account list the same way, under accountLock. It then runs InitTask on the
     * main thread and, in takeover UI mode, asks for PaymentHostActivity for the current UI
     * session.
     */
    private val accountSelectPaymentDataCallback = object: ISelectPaymentDataCallback.Stub(){
    	/**
    	 * listData: a list of string.
    	 * - selectResult: An interface that select result pass to payment application.
    	 */
        override fun processSelect(
        	listData: List<String?>?,
        	selectResult: ISelectDataResult?
        ) {
            AppLogger.debugLogTagged("GlobalAidlPayment", "accountSelectPaymentDataCallback processSelect listData=$listData")
            if (listData == null || listData.isEmpty()||selectResult==null) return
            for (account in listData) AppLogger.debugLogTagged("GlobalAidlPayment", "select account: $account")
            synchronized(PendingSelectStore.accountLock) {
                PendingSelectStore.accountList = listData

                PendingSelectStore.accountResult = selectResult
            }
            CoroutineScope(Dispatchers.Main).launch {
                InitTask().run()
            }
            if (MMKVHelper.getInstance().isOpcTakeoverUi()) {
                postStartPaymentHostForUiFlow("ACCOUNT_SELECT")
            }
        }

    }

    /**
     * Forwards the list to an external PanActionSelect callback when one is registered. Otherwise
     * it picks the first entry itself; for example, with ["A","B"] and no external callback it
     * calls doSelect(0).
     */
    private val panActionSelectPaymentDataCallback = object : ISelectPaymentDataCallback.Stub() {
        override fun processSelect(listData: List<String?>?, selectResult: ISelectDataResult?) {
            AppLogger.debugLogTagged(
                "GlobalAidlPayment",
                "panActionSelectPaymentDataCallback processSelect listData=$listData selectResult=$selectResult"
            )

            listData?.forEach {
                AppLogger.debugLogTagged("GlobalAidlPayment", "PanActionSelect item: $it")
            }
            // The check comes after logging, so empty lists are still logged, and an empty list is
            // never auto-selected.
            if (listData == null || listData.isEmpty() || selectResult == null) return

            val external = externalSelectPaymentDataCallbacks[SelectPaymentDataType.PanActionSelect.value]
            if (external != null) {
                external.processSelect(listData, selectResult)
                return
            }

            // Exceptions from doSelect, such as a RemoteException from the binder, are logged and
            // swallowed.
            try {
                AppLogger.infoLogTagged("PanActionSelect external callback missing, auto-select index 0", "GlobalAidlPayment")
                selectResult.doSelect(0)
            } catch (e: Exception) {
                AppLogger.errorLogWithThrowable(
                    "GlobalAidlPayment",
                    "PanActionSelect auto-select index 0 failed",
                    e
                )
            }
        }
    }

    /**
     * Unlike the other select handlers, this one passes a null or empty listData through and drops
     * only a null selectResult. With no external PreTap callback it only logs, and doSelect is not
     * called.
     */
    private val preTapPaymentDataCallback = object : ISelectPaymentDataCallback.Stub() {
        override fun processSelect(listData: List<String?>?, selectResult: ISelectDataResult?) {
            AppLogger.debugLogTagged("GlobalAidlPayment", "preTapPaymentDataCallback processSelect selectResult=$selectResult")
            if (selectResult == null) return

            val external = externalSelectPaymentDataCallbacks[SelectPaymentDataType.PreTap.value]
            if (external != null) {
                external.processSelect(listData, selectResult)
                return
            }

            AppLogger.warnLogTagged("GlobalAidlPayment", "PreTap external callback missing")
        }
    }

    /**
     * Builds a failed GlobalAidlResponse with code ERROR and echoes TransType and TransIndexCode
     * so the caller can match it to the request. The message separates a blank configured package
     * from a failed bind. It throws JSONException for non-JSON input, which performPayment
     * catches.
     */
    fun buildConnectionFailedResp(request: String): String {
    	// 找不到支付程序要返回错误code
        val root = JSONObject(request)
        val err = curAppPackage
        val message = if (err.isNullOrEmpty()) "payment package name is empty" else "connect payment app [$err] failed"
        val resp = GlobalAidlResponse(false, "ERROR", message)
        resp.transType = root.optString("TransType")
        resp.transIndexCode = root.optString("TransIndexCode")
        return GsonUtils.getInstance().toJson(resp)
    }

    /**
     * Returns the existing SessionId, or a new UUID added to the JSON when it is missing or blank.
     * For example, {"TransType":"X"} gives (id, {"TransType":"X","SessionId":id}).
     */
    fun ensureSessionId(request: String): Pair<String, String> {

        // 自动填入sessionId，如果没填
        val root = JSONObject(request)
        var sessionId = root.optString("SessionId", "")
        if (sessionId.isBlank()) {
            sessionId = UUID.randomUUID().toString()
            root.put("SessionId", sessionId)
        }
        return sessionId to root.toString()
    }

    /**
     * Common path for both callback versions. It records legacy terminal codes and, when this app
     * drives the UI, starts the host on a trigger code or drops callbacks of a background session.
     * It forwards non-terminal codes to launchProcedure. Voice playback and external forwarding
     * follow for every callback that is not dropped.
     */
    internal fun handleProcedureProcess(processCode: Int, processMsg: String?, jsonData: String?) {
	    // legacy 支付程序是用 processCode/processMsg 通知终态，如果跟结束流程相关，該表示交易流程已经结束了
        if (!paymentAppUsesProcedureV2 && isTerminalProcessCode(processCode)) {
            legacyTerminalNotified = true
            AppLogger.debugLogTagged("GlobalAidlPayment", "legacyTerminalNotified=true")
        }

        val sessionId = parseCallbackSessionId(jsonData)

        // Outside takeover UI and OperatingMode 2, the callback skips UI routing and goes straight
        // to voice and external callbacks.
        if (MMKVHelper.getInstance().isOpcTakeoverUi() || MMKVHelper.getInstance().getInt("OperatingMode", 0) == 2) {
            // A trigger code is never dropped as background: promoteSessionToUiFlow makes its
            // session the owner even if another session held the UI.
            if (isUiFlowTrigger(processCode)) {
                // V1 callbacks carry no jsonData, so the most recently registered session still in
                // the cache is used.
                val startSessionId = sessionId ?: resolveLegacySessionId()
                if (startSessionId.isNullOrBlank()) {
                    AppLogger.warnLogTagged(
                        "GlobalAidlPayment",
                        "skip start PaymentHostActivity, no sessionId for ${processCodeName(processCode)}"
                    )
                } else {
                    promoteSessionToUiFlow(startSessionId)
                    postStartPaymentHostForSession(startSessionId, processCodeName(processCode))
                }
            } else if (!shouldHandleUiForSession(sessionId)) {
                AppLogger.debugLogTagged(
                    "GlobalAidlPayment",
                    "ignore procedure for background sessionId=$sessionId code=$processCode"
                )
                return
            }
            // Terminal codes are not sent to launchProcedure here, because handleTransactComplete
            // emits the terminal code after transact returns.
            if (processCode != 3830
                && processCode != 3850
                && processCode != 3820
            ) {
                launchProcedure(processCode, processMsg.orEmpty(), false)
            }
        }
        playProcedureVoice(processCode)
        // Both external callbacks are called, but at most one is non-null.
        externalProcedureCallback?.process(processCode, processMsg)
        externalProcedureCallbackV2?.process(processCode, processMsg, jsonData)
    }

    /**
     * Code 13 always triggers the UI flow; code 14 triggers it only in OperatingMode 2.
     */
    private fun isUiFlowTrigger(processCode: Int): Boolean {
        return processCode == 13 ||
            (MMKVHelper.getInstance().getInt("OperatingMode", 0) == 2 && processCode == 14)
    }

    /**
     * Reads type, amount and currency from the cached request, turning empty strings into null. It
     * posts a PaymentHostLauncher unless ActivityManager already finds PaymentHostActivity.
     * Without a cache entry nothing starts, so trans types that are never registered never open
     * the host.
     */
    private fun postStartPaymentHostForSession(sessionId: String, reasonForLog: String) {
        val requestJson = sessionRequestCache[sessionId]
        if (requestJson.isNullOrEmpty()) {
            AppLogger.warnLogTagged(
                "GlobalAidlPayment",
                "skip start PaymentHostActivity, session cache empty sessionId=$sessionId reason=$reasonForLog"
            )
            return
        }
        if (requestJson.isEmpty()) {
            AppLogger.warnLogTagged(
                "PaymentHostLauncher",
                "skip postStart PaymentHostActivity, requestJson empty, reason=$reasonForLog"
            )
            return
        }
        // If the cached request fails to parse, the error is logged and no activity is started.
        try {
            val root = JSONObject(requestJson)
            val transType = root.optString("TransType").takeIf { it.isNotEmpty() }
            val transAmount = root.optString("TransAmount").takeIf { it.isNotEmpty() }
            val currencyCode = root.optString("CurrencyCode").takeIf { it.isNotEmpty() }
            if (ActivityManager.getInstance().findActivity(PaymentHostActivity::class.java) != null) {
                AppLogger.debugLogTagged(
                    "PaymentHostLauncher",
                    "skip postStart PaymentHostActivity, already alive, reason=$reasonForLog"
                )
            } else {
                HandlerUtils.postRunnable(
                    PaymentHostLauncher(context, transType, transAmount, currencyCode, reasonForLog)
                )
            }
        } catch (e: Exception) {
            AppLogger.errorLogWithThrowable("PaymentHostLauncher", "Parse requestJson error, reason=$reasonForLog", e)
        }
    }

    private fun processCodeName(processCode: Int): String {
        return when (processCode) {
            13 -> "REQUEST_CARD"
            14 -> "ONLINE"
            else -> "processCode=$processCode"
        }
    }

    /**
     * Re-reads the configured package and binds with an explicit package and SERVICE_ACTION. With
     * a blank package nothing is bound, and connectService reports that as not configured. The
     * bindService result is not checked; success shows only when onServiceConnected sets
     * paymentPay.
     */
    private fun bindPaymentApp() {
        curAppPackage = MMKVHelper.getInstance().getAidlPackage()
        AppLogger.debugLogTagged("GlobalAidlPayment", "bind payment app : $curAppPackage")
        if (!curAppPackage.isNullOrBlank()) {
            val intent = Intent(SERVICE_ACTION)
            intent.setPackage(curAppPackage)
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * These are the same three codes that handleTransactComplete can emit.
     */
    private fun isTerminalProcessCode(processCode: Int): Boolean {
        return processCode == 3830 || processCode == 3850 || processCode == 3820
    }

    /**
     * Returns null for null, blank or non-JSON data and for a missing or blank SessionId, so
     * callers treat all of these as having no session.
     */
    private fun parseCallbackSessionId(jsonData: String?): String? {
        if (jsonData == null || jsonData.isBlank()) return null
        return try {
            val sessionId = JSONObject(jsonData).optString("SessionId")
            if (sessionId.isBlank()) null else sessionId
        } catch (e: Exception) {
            AppLogger.warnLogWithThrowable("GlobalAidlPayment", "parseCallbackSessionId failed jsonData=$jsonData", e)
            null
        }
    }

    /**
     * Same rule as parseCallbackSessionId, but parse failures are not logged;
     * handleTransactComplete then falls back to the request's sessionId.
     */
    private fun parseResponseSessionId(responseJson: String): String? {
        return try {
            val sessionId = JSONObject(responseJson).optString("SessionId")
            if (sessionId.isBlank()) null else sessionId
        } catch (e: Exception) {
            null
        }
    }

    // 按流程码播放提示音
    private fun playProcedureVoice(processCode: Int) {
        if (!MMKVHelper.getInstance().isEnableVoicePlayback()) return
        // For codes without a mapped sound, the else branch returns from the whole method, so
        // nothing is played.
        val voiceRes = when (processCode) {
            13 -> 2131689482
            3820 -> 2131689481
            3830 -> 2131689480
            3840 -> 2131689483
            3850 -> 2131689484
            else -> return
        }
        AudioPlayerUtil.play(voiceRes)
    }

    /**
     * Used after account selection. It prefers the session that owns the UI, and otherwise takes
     * the latest registered session still in the cache.
     */
    internal fun postStartPaymentHostForUiFlow(reason: String) {
        val sessionId = uiFlowSessionId ?: resolveLegacySessionId()
        if (!sessionId.isNullOrBlank()) {
            postStartPaymentHostForSession(sessionId, reason)
            return
        }
        AppLogger.warnLogTagged("GlobalAidlPayment", "skip start PaymentHostActivity, no uiFlow session, reason=$reason")
    }

    private fun promoteSessionToUiFlow(sessionId: String) {
        uiFlowSessionId = sessionId
        AppLogger.debugLogTagged("GlobalAidlPayment", "promoteSessionToUiFlow sessionId=$sessionId")
    }

    /**
     * Query types such as GetPosInfo or QueryTransaction are not cached and do not become the
     * latest session, so they cannot start the host. A repeated sessionId overwrites the earlier
     * request.
     */
    fun registerSessionRequest(sessionId: String, requestJson: String, transType: String) {
        if (transType in NON_UI_SESSION_TRANS_TYPES) return

        sessionRequestCache[sessionId] = requestJson
        latestRegisteredSessionId = sessionId
    }

    /**
     * Returns null once handleTransactComplete has removed the latest session's entry or
     * abortTakeoverUiIfNeeded has cleared the cache.
     */
    private fun resolveLegacySessionId(): String? {
        val sessionId = latestRegisteredSessionId ?: return null
        return if (sessionRequestCache.containsKey(sessionId)) sessionId else null
    }

    /**
     * True when the callback has no session, when no session owns the UI, or when the callback's
     * session is the owner.
     */
    private fun shouldHandleUiForSession(sessionId: String?): Boolean {
        if (sessionId == null || sessionId.isBlank()) return true
        val currentUiFlowSessionId = uiFlowSessionId
        return currentUiFlowSessionId == null || currentUiFlowSessionId.isBlank() || currentUiFlowSessionId == sessionId
    }

    /**
     * unbindService throws IllegalArgumentException when the connection is not registered. That is
     * logged, and paymentPay is still cleared.
     */
    private fun unBindPaymentApp() {
        AppLogger.infoLogTagged("unBind payment app", "GlobalAidlPayment")
        try {
            context.unbindService(connection)
        } catch (e: Exception) {
            AppLogger.errorLogTagged(e, "GlobalAidlPayment")
        }
        paymentPay = null
    }

	/**
	 * Only acts in takeover UI or OperatingMode 2, and only while a page of the "takeover" flow,
	 * other than the tip, age-check QR and result pages, is alive. In that case it resets all
	 * session state and emits 3820 with the reason. Otherwise nothing changes.
	 */
	fun abortTakeoverUiIfNeeded(reason: String) {
        val isTakeover = MMKVHelper.getInstance().isOpcTakeoverUi()
        val isPhonePayProxy = MMKVHelper.getInstance().getInt("OperatingMode", 0) == 2

        if (!isTakeover && !isPhonePayProxy) return
        @Suppress("UNCHECKED_CAST")
        val takeoverFlow = (FlowConfigs.flowConfigs.value as List<FlowConfig>).find { it.flowLabel == "takeover" } ?: return
        @Suppress("UNCHECKED_CAST")
        val paymentPages = (takeoverFlow.pageClasses as List<Class<out Activity>>).filter {
            it != TipHostActivity::class.java &&
                it != AgeCheckQrActivity::class.java &&
                it != TransactionResultActivity::class.java
        }
        if (paymentPages.isEmpty()) return
        val activityManager = ActivityManager.getInstance()
        if (paymentPages.none { activityManager.findActivity(it) != null }) return

        // State is reset before launchProcedure, so late callbacks of the old session find no
        // owner and no cache entry.
        sessionRequestCache.clear()
        latestRegisteredSessionId = null
        uiFlowSessionId = null
        paymentAppUsesProcedureV2 = false
        legacyTerminalNotified = false

        AppLogger.warnLogTagged("GlobalAidlPayment", "abort takeover UI, reason=$reason")
        launchProcedure(3820, reason, false)
    }

	// 通知結果給 UI 流程
    fun handleTransactComplete(
        requestSessionId: String,
        transType: String,
        responseJson: String,
        isBackground: Boolean = false
    ) {
        // The cache entry is keyed by the response SessionId if present, or else by the request's.
        // A V2 app then emits only when that session owns the UI; a legacy app emits only after a
        // terminal callback, and that flag is consumed.
        val responseSessionId = parseResponseSessionId(responseJson)
        val cacheKey = responseSessionId ?: requestSessionId
        sessionRequestCache.remove(cacheKey)
        if (latestRegisteredSessionId == cacheKey) {
            latestRegisteredSessionId = null
        }
        if (paymentAppUsesProcedureV2) {
            if (uiFlowSessionId != cacheKey) {
                AppLogger.debugLogTagged(
                    "GlobalAidlPayment",
                    "skip terminal emit, responseSessionId=$cacheKey uiFlowSessionId=$uiFlowSessionId"
                )
                return
            }
        } else {
            if (!legacyTerminalNotified) {
                AppLogger.debugLogTagged(
                    "GlobalAidlPayment",
                    "skip terminal emit, legacy payment without terminal callback"
                )
                return
            }
            legacyTerminalNotified = false
        }
        // The owner is released before the mode checks, so it is cleared even when no UI event
        // follows.
        uiFlowSessionId = null
        if (!MMKVHelper.getInstance().isOpcTakeoverUi() && MMKVHelper.getInstance().getInt("OperatingMode", 0) != 2) return
        if (transType in NON_UI_SESSION_TRANS_TYPES) return
        var effectiveTransType = ""
        try {
            effectiveTransType = JSONObject(responseJson).optString("TransType")
        } catch (e: Exception) {}
        if (effectiveTransType in PAYMENT_QUERY_METHODS) return

        // Gson returns null for an empty responseJson, which is handled by the ?: run branch.
        val response = try {
            GsonUtils.getInstance().fromJson(responseJson, GlobalAidlResponse::class.java)
        } catch (e: Exception) {
            AppLogger.errorLogWithThrowable("PaymentFlow", "emitTerminalFromPaymentResult parse failed", e)
            return
        } ?: run {
            AppLogger.errorLogTagged("emitTerminalFromPaymentResult empty response", "PaymentFlow")
            return
        }

        // Example: transResult true gives 3850; false with respCode "-139" gives 3830; false with
        // any other or a null respCode gives 3820.
        val processCode = when {
            response.transResult -> 3850
            (response.respCode ?: "") == "-139" -> 3830
            else -> 3820
        }
        AppLogger.debugLogTagged("PaymentFlow", "emitTerminal transType=$effectiveTransType processCode=$processCode")
        // Only background 3820 and 3850 set awaitingResultUi, and only in OperatingMode 2 with an
        // active restorer. Background 3830 calls onFlowClosed instead.
        if (isBackground && (processCode == 3820 ||
                processCode == 3850)) {
            synchronized(StaffedAidlTaskRestorer.lock) {
                if (StaffedAidlTaskRestorer.active &&
                    MMKVHelper.getInstance().getInt("OperatingMode", 0) == 2) {
                    StaffedAidlTaskRestorer.awaitingResultUi = true
                    AppLogger.debugLogTagged("StaffedAidlTaskRestorer", "wait for result activity before moveTaskToBack")
                }
            }
        }
        if (isBackground && processCode == 3830) {
            StaffedAidlTaskRestorer.onFlowClosed()
        }

        // In OperatingMode 2, foreground results are not emitted here; only background ones reach
        // launchProcedure.
        if (MMKVHelper.getInstance().getInt("OperatingMode", 0) != 2 || isBackground) {
            launchProcedure(processCode, response.respDesc ?: "", isBackground)
        }
    }

    /**
     * Synchronized so concurrent callers cannot bind twice. It unbinds on a package switch, drops
     * a dead binder, then binds and polls up to CONNECT_WAIT_SECONDS times, one second apart. It
     * blocks its caller for up to about 10 s and must not run on the main thread, where
     * ServiceConnection callbacks are delivered.
     */
    @Synchronized
	fun connectService(): Boolean {
        AppLogger.debugLogTagged("GlobalAidlPayment", "connectService")

        // 切换后，当前aidl服务和新aidl服务不一致时,解绑之前的aidl服务
        if (paymentPay != null && curAppPackage != MMKVHelper.getInstance().getAidlPackage()) {
            disconnectPayment()
            paymentPay = null
        }

        // 支付服务被kill后，aidl服务还没有回调onServiceDisconnected
        if (paymentPay != null && !paymentPay!!.asBinder().isBinderAlive) {
            appConnected = false
            paymentPay = null
        }

        // 当前实例没有绑定到支付程序时，绑定目前设定支付程序
        if (!appConnected) {
            bindPaymentApp()
            //如果找到支付程序，等待支付程序连接。
            if (!curAppPackage.isNullOrBlank()) {
                var i = 0
                while (i < CONNECT_WAIT_SECONDS && !appConnected) {
                    AppLogger.infoLogTagged("waiting bind..", "GlobalAidlPayment")
                    Thread.sleep(1000)
                    i++
                }
            }
        }

        // 判断服务连接状态
		if (paymentPay == null) {
			if (curAppPackage.isNullOrBlank()) {
				val msg = " packageName: $curAppPackage"
				LogsUploadHelper.uploadAsync("支付包名未配置", msg, "Critical")
			} else {
				LogsUploadHelper.uploadAsync("绑定支付应用失败", "绑定失败 packageName: $curAppPackage", "Low")
				unBindPaymentApp()
			}
		}
        return appConnected
	}

	/**
	 * 断开支付服务程序
	 */
	override fun disconnectPayment(){
		if(paymentPay != null){
			unBindPaymentApp()
		}
	}
	
	override fun preparePaymentApp() {
        connectService()
    }

	/**
	 * 设定支付服务程序
	 */
	override fun setParam(param: String):String{
        // Returns "" when still not connected after connectService, or when the service returns
        // null.
        connectService()
        return if(paymentPay != null) paymentPay!!.setParam(param) ?: ""
        else ""
    }
	
	/**
	 * 发起交易 执行交易请求
	 * @param request 交易要求，以JSON格式提供
	 * @return GlobalAidlResponse 交易结果，以JSON格式返回
	 */
    override suspend fun performPayment(
    	request: String
    ): String = suspendCancellableCoroutine { cont ->
        Thread {
          // Runs on a new thread because connecting sleeps. Outside OperatingMode 2, a random
          // sessionId is used only locally and transact is called. In mode 2 the request's
          // SessionId, or a generated one, is passed to processRequestWithSessionId.
          try {
            val sessionIsEnabled =
                MMKVHelper.getInstance().getInt("OperatingMode", 0) == 2
            val sessionId: String
            val patchedRequest: String
            val useSessionV2 : Boolean = if(!sessionIsEnabled) {
                sessionId = UUID.randomUUID().toString()
				AppLogger.debugLogTagged("GlobalAidlPayment", "sessionId is not enabled, sessionId=${sessionId}")
                patchedRequest = request
                false
            }else{
				val (finalSessionId) = ensureSessionId(request)
                sessionId = finalSessionId
                patchedRequest = request
                true
            }

            var response: String? = null
            try {
                // Polls up to 10 s after preparePaymentApp, which may itself wait about 10 s, so
                // the worst case is about 20 s before falling back.
                if (!isConnectedToCurrentPackage()) {
                    preparePaymentApp()

                    val waitStart = System.currentTimeMillis()
                    while (System.currentTimeMillis() - waitStart < 10000) {
                        if (appConnected && isConnectedToCurrentPackage()) {
                            break
                        }
                        Thread.sleep(1000)
                    }
                }

                val connected = isConnectedToCurrentPackage()
                val currentAppPackage = curAppPackage
                if (connected && currentAppPackage != null && !currentAppPackage.isBlank()
                ) {
                    // Registered before the call, so callbacks arriving during the transaction
                    // find the cached request.
                    registerSessionRequest(
                        sessionId = sessionId,
                        requestJson = patchedRequest,
                        transType = JSONObject(patchedRequest).optString("TransType")
                    )
                    var result: String? = null
                    if(useSessionV2) {
						result = paymentPay?.processRequestWithSessionId(sessionId, patchedRequest)
                    }else{
                    	result = paymentPay?.transact(patchedRequest)
                    }
                    // Called even for a null result, with "", so the session's cache entry is
                    // still removed under the request sessionId.
                    handleTransactComplete(
                        requestSessionId = sessionId,
                        transType = JSONObject(patchedRequest).optString("TransType"),
                        responseJson = result ?: "",
                        isBackground = false
                    )
                    response = result
                } else {
                    AppLogger.infoLogTagged("payment app not connected", "GlobalAidlPayment")

                    // Without a connection, buildConnectionFailedResp answers when handleLocally
                    // returns null, and 3820 is emitted with that JSON as its message.
                    response = handleLocally(patchedRequest)
                    if (response == null) {
                        response = buildConnectionFailedResp(patchedRequest)
                        launchProcedure(
                            3820,
                            response,
                            false
                        )
                    }
                }
            } catch (e: RemoteException) {
                AppLogger.errorLogTagged(e, "GlobalAidlPayment")
                // A RemoteException during the call takes the same fallback as a missing
                // connection.
                response = handleLocally(patchedRequest)
                if (response == null) {
                    response = buildConnectionFailedResp(patchedRequest)
                    launchProcedure(
                        3820,
                        response,
                        false
                    )
                }
            }
            cont.resume(response ?: "")
          } catch (e: JSONException) {
            AppLogger.errorLogWithThrowable("GlobalAidlPayment", "performPayment request is not valid JSON", e)
            cont.resume("")
          }
        }.start()
        // Cancellation does not stop the worker thread, and a resume on a cancelled continuation
        // is ignored.
        cont.invokeOnCancellation { }
    }

	 /**
     * 这方法回传当前程序是否连线到当前设定的支付程序
     */
    override fun isConnectedToCurrentPackage(): Boolean {
        // False after the configured package changes even while the old binder is alive, so
        // performPayment reconnects.
        if (paymentPay == null) return false
        return paymentPay!!.asBinder().isBinderAlive() && curAppPackage == MMKVHelper.getInstance()
            .getAidlPackage()
    }

	/**
     * @return 送取消交易要求给支付程序，如果有处理传回true,其它的状况返回false
     */
    override fun cancelPayment(request: String?): Boolean {
        // Returns false when not connected, without trying to connect. A RemoteException from
        // cancelRequest propagates to the caller.
        return paymentPay?.cancelRequest(request) ?: false
    }

	/**
     * 移除已注册的外部选择数据回调
     */
    override fun clearSelectPaymentDataCallbacks() {
        // Only forwarding stops; the internal callbacks stay registered with the service, so
        // PanActionSelect falls back to auto-selecting index 0.
        externalSelectPaymentDataCallbacks.clear()
    }

	/**
     * 注册外部选择数据回调，选择应用程序、银行帐户列表选择不接受外部回调
     * @param type 为SelectPaymentDataType预设的常量
     */
	override fun addSelectPaymentDataCallback(
		type: String?,
		callback: ISelectPaymentDataCallback?
	){
        // Only the forwarding map changes; the service keeps the internal callbacks, which look
        // the type up here. Blank or unknown types are dropped, AppSelect and AccountSelect are
        // ignored, and a null callback removes the type. connectService may block for up to about
        // 10 s first.
        connectService()
        val normalized = if (type.isNullOrBlank()) null else type
        if (normalized == null) return
        val knownType = SelectPaymentDataType.entries.firstOrNull { it.value == normalized } ?: run {
            AppLogger.warnLogTagged("GlobalAidlPayment", "ignore addSelectPaymentDataCallback unsupported type=$normalized")
            return
        }

        when (knownType) {
            SelectPaymentDataType.AppSelect,
            SelectPaymentDataType.AccountSelect -> {
                AppLogger.debugLogTagged("GlobalAidlPayment", "ignore addSelectPaymentDataCallback $normalized (external not wired)")
            }
            else -> {
                if (callback == null) externalSelectPaymentDataCallbacks.remove(normalized)
                else externalSelectPaymentDataCallbacks[normalized] = callback
            }
        }
    }

	 /**
     * 这方法设定外部 流程回调，并清除 V2 流程回调
     *
     * @param callback 一个实现IPaymentPayCallback.Stub类别的实例
     * 支付程序在各阶段的狀況改变时，便会执行回调提供的process方法。
     */
    override fun addProcedureCallback(callback: IPaymentPayCallback?) {
        // connectService may block here for up to about 10 s before the callback is stored.
        connectService()
        externalProcedureCallback = callback
        externalProcedureCallbackV2 = null
    }

	/**
     * 这方法设定外部 流程回调，并清除 V1 流程回调
     *
     * @param callback 一个实现IPaymentPayCallbackV2.Stub类别的实例
     * 支付程序在各阶段的狀況改变时，便会执行回调提供的process方法。
     */
    override fun addProcedureCallbackV2(callback: IPaymentPayCallbackV2?) {
        connectService()
        externalProcedureCallbackV2 = callback
        externalProcedureCallback = null
    }

	 /**
	 * 交给 StaffedAidlTaskRestorer 处理本地请求
	 * @param request 交易要求，以JSON格式提供
	 * @return GlobalAidlResponse 交易结果，以JSON格式返回
	 */
    override fun handleLocally(request: String): String? =
        if (isLocalRequest(request)) StaffedAidlTaskRestorer.unsupportedResponse(request) else null

	    /**
     * 这方法用于判断当前请求是不是本地操作
     *
     * @param request 交易要求，以JSON格式提供
     * @return 固定返回 false
     */
    override fun isLocalRequest(request: String): Boolean {
        StaffedAidlTaskRestorer.validateTransType(request)
        return false
    }

    companion object {
        /**
         * Number of one-second sleeps in connectService's bind wait.
         */
        private const val CONNECT_WAIT_SECONDS = 10L
        private const val TAG = "GlobalAidlPayment"
        private const val SERVICE_ACTION = "com.brarovik.payment.aidl.pay"
        /**
         * Trans types that never get a cached session and never emit a terminal event in
         * handleTransactComplete.
         */
        private val NON_UI_SESSION_TRANS_TYPES = setOf(
            GlobalAidlRequest.GetPosInfo,
            GlobalAidlRequest.QueryTransaction,
            GlobalAidlRequest.GetLastSettleInfo,
            GlobalAidlRequest.GetCurrentBatchInfo,
        )

        /** The callback-registration thread (TransactionThreadFactory kind 3 builds it by this name). */
        @JvmStatic
        fun createCallbackThread(r: Runnable): Thread = Thread(r, "GlobalAidlPayment-aidlRegister")
    }

    /**
     * A single thread, so callback registrations for successive connections run in order and off
     * the main thread on which onServiceConnected runs.
     */
    private val aidlCallbackRegisterExecutor = Executors.newSingleThreadExecutor { r ->
        java.lang.Thread(r, "GlobalAidlPayment-aidlRegister")
    }

    /**
     * Keyed by SelectPaymentDataType.value. It is read by the PanActionSelect and PreTap
     * forwarders on binder threads and written by addSelectPaymentDataCallback.
     */
    internal val externalSelectPaymentDataCallbacks =
        java.util.concurrent.ConcurrentHashMap<String, ISelectPaymentDataCallback>()

    /**
     * A single instance, so bind and unbind use the same ServiceConnection.
     */
    private val connection = PaymentServiceConnection(this)

	/**
	 * Turns PIN pad key counts into PinpadProgressEvent posts on the handler. Offline events carry
	 * true and online events carry false.
	 */
	private class PinpadCallback: IPinpadCallback.Stub(){
		companion object{
			fun notifyOfflinePinProgress(value: Int){
				PinpadProgressEvent(value, true).post()
			}
			
			fun notifyOnlinePinProgress(value: Int){
				PinpadProgressEvent(value, false).post()
			}
		}
		
		/**
		 * nCount: 输入密码的键盘按键次数。
		 */		
		override fun processOfflinePin(
			nCount: Int, 
			nExtra: Int
		){
			AppLogger.debugLogTagged("GlobalAidlPayment", "pinpadCallback processOfflinePin nCount=$nCount nExtra=$nExtra")
			HandlerUtils.postRunnable { notifyOfflinePinProgress(nCount) }
		}
		
		override fun processOnlinePin(
			data: Int
		){
			AppLogger.debugLogTagged("GlobalAidlPayment", "pinpadCallback processOnlinePin data=$data")
			HandlerUtils.postRunnable { notifyOnlinePinProgress(data) }
		}
		
	}
	
	/**
	 * A nested, not inner, class, so it reaches the owner's private state through the explicit
	 * owner reference.
	 */
	private  class  PaymentServiceConnection(private val owner: GlobalAidlPayment): ServiceConnection {

        companion object{
        	@JvmStatic fun registerCallbacks(
				owner: GlobalAidlPayment,
				paymentPay: IPaymentPay?,
				packageName: String?,
				className: String?
			){
		        try {
			        // If a newer connection replaced the proxy before this queued task ran, the
			        // stale proxy is skipped and not wired.
			        if (owner.paymentPay !== paymentPay) {
			            return
			        }
			
		            // Reset for each connection: a newly bound app counts as legacy until its
		            // first V2 callback.
		            owner.paymentAppUsesProcedureV2 = false
			
			        // If any step throws, the remaining callbacks stay unregistered and
			        // AidlServiceConnectedEvent is not posted; the exception is only logged.
			        paymentPay!!.addProcedureCallback(owner.procedureCallback)
			        paymentPay.addSelectPaymentDataCallback(
			            SelectPaymentDataType.AppSelect.value,
			            owner.selectPaymentDataCallback
			        )
			        paymentPay.addSelectPaymentDataCallback(
			            SelectPaymentDataType.AccountSelect.value,
			            owner.accountSelectPaymentDataCallback
			        )
			        paymentPay.addSelectPaymentDataCallback(
						SelectPaymentDataType.PanActionSelect.value,
						owner.panActionSelectPaymentDataCallback
					)
		            paymentPay.addSelectPaymentDataCallback(
		                SelectPaymentDataType.PreTap.value,
		                owner.preTapPaymentDataCallback
		            )
	        	    paymentPay.addPinpadCallback(owner.pinpadCallback)

		            paymentPay.addProcedureCallbackV2(owner.procedureCallbackV2)
		
		            AidlServiceConnectedEvent(packageName, className).post()
			        AppLogger.debugLogTagged("GlobalAidlPayment", "onServiceConnected  execute completed")
			        
		        } catch (e: Exception) {
                    AppLogger.errorLogWithThrowable("GlobalAidlPayment", "register payment AIDL callbacks failed", e)
		        }
        	}
        }

        /**
         * Stores the proxy at once, so polling in connectService sees the connection before
         * callbacks are registered on aidlCallbackRegisterExecutor.
         */
        override fun onServiceConnected(cn: ComponentName?, binder: IBinder?) {
            AppLogger.infoLogTagged("onServiceConnected:$cn", "GlobalAidlPayment")
            val paymentPay = IPaymentPay.Stub.asInterface(binder)
            owner.paymentPay = paymentPay
            val packageName = cn?.packageName
            val className = cn?.className
            owner.aidlCallbackRegisterExecutor.execute {
                registerCallbacks(
                    owner,
                    paymentPay,
                    packageName,
                    className
                )
            }
        }
        override fun onServiceDisconnected(cn: ComponentName?) {
            AppLogger.infoLogTagged("onServiceDisconnected:$cn", "GlobalAidlPayment")
            val curApp = owner.curAppPackage
            // Only a disconnect from the configured package clears the proxy, but the takeover UI
            // check below runs for any disconnect.
            if (cn?.packageName == curApp) {
                owner.paymentPay = null
            }
            owner.abortTakeoverUiIfNeeded("payment service disconnected")
        }
    }

}
