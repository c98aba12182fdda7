/*
 * A single Runnable whose integer taskId selects which small job run performs, so callers can post
 * the same class to handlers and executors. The jobs cover the SIM-wait timeout, MQTT reconnect,
 * two terminal-info uploads, UI dialogs and activities, storage sync, and upload-loop wake-ups.
 * Any unmatched id ends a staffed AIDL task. The jobs read and change state held by other objects:
 * SimReadyApnWatcher flags, OpcUploadManager's running and rerunRequested, and
 * StaffedAidlTaskRestorer's lock and counters. Each job runs on whatever thread executes the
 * runnable.
 */
package apn

import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager
import app.api.ApiClientFactory
import app.payment.response.AppContextHolder
import app.payment7.StaffedAidlTaskRestorer
import app.settlement.LogsUploadHelper
import app.settlement.QrPayCallback
import app.ui.handlers.LoadingDialog
import app.ui2.CloudLoadingDialogHelper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import app.keepalive.AppLogger
import com.brarovik.opc.App
import com.brarovik.opc.common.AppEntryPoint
import com.brarovik.opc.event.processor.RemoteParamUpdatedHelper
import com.brarovik.opc.mqtt.mgr.MqttHelper
import com.brarovik.opc.mqtt.mgr.OnlineKeeper
import com.brarovik.opc.ui.TipHostActivity
import com.brarovik.payment.aidl.GlobalAidlRequest
import com.brarovik.payment.aidl.GlobalAidlResponse
import com.brarovik.util.ActivityManager
import com.brarovik.util.GsonUtils
import com.brarovik.util.MMKVHelper
import com.brarovik.util.NavigationButtonsGuard
import com.brarovik.util.NetworkDisconnectRebootWatcher
import com.brarovik.util.NoNetSwitchSimWatcher
import com.brarovik.util.OpcNetworkTypeBinder
import com.meltatia.sdk.util.ShellUtils
import com.brarovik.util.TimeZoneUtil
import com.brarovik.util.Util
import dagger.hilt.android.EntryPointAccessors
import okhttp3.RequestBody.Companion.toRequestBody
import opc.OpcUploadManager
import org.json.JSONObject

/**
 * taskId is fixed at construction. Any value outside 0 to 23, including negatives, takes the else
 * branch.
 */
class TaskRunner(@JvmField val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> {
                // Acts only while still waiting. If the SIM became ready or the receiver is
                // already gone, the timeout does nothing.
                if (!SimReadyApnWatcher.simReady && SimReadyApnWatcher.receiverRegistered) {
                    val tm =
                        AppContextHolder.getAppContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    AppLogger.debugLogTagged(
                        "SimReadyApnWatcher",
                        "wait timeout, unregister receiver, simState=" + tm.getSimState() + " mccMnc=" + tm.getSimOperator()
                    )
                    SimReadyApnWatcher.unregisterWatcher()
                }
            }

            1 -> RemoteParamUpdatedHelper.stopMqttAndOnlineKeeper()
            2 -> {
                // The reconnect check always runs. The keeper is started only when it reports
                // stopped, so a running keeper is not started twice.
                MqttHelper.getInstance(AppContextHolder.getAppContext()).checkNeedReConnect()
                if (OnlineKeeper.getInstance().isStoped) {
                    OnlineKeeper.getInstance()
                        .start(MqttHelper.getInstance(AppContextHolder.getAppContext()))
                }
            }

            3 -> {
                var errorMessage: String? = ""
                try {
                    // The payment proxy is fetched through the Hilt entry point on each run. A
                    // failure anywhere from here through enqueue lands in the catch below.
                    val proxy = EntryPointAccessors.fromApplication(
                        AppContextHolder.getAppContext(),
                        AppEntryPoint::class.java
                    ).paymentProxy()
                    proxy.preparePayment()
                    val gson = GsonUtils.getInstance()
                    val req = GlobalAidlRequest()
                    // The request carries only the GetPosInfo transaction type. It is serialized
                    // with Gson and the response JSON is parsed back into GlobalAidlResponse.
                    req.setTransType(GlobalAidlRequest.GetPosInfo)
                    val reqJson =
                        gson.toJson(req)
                    val resJson = proxy.performPayment(reqJson)
                    val res =
                        GsonUtils.getInstance().fromJson(
                            resJson,
                            GlobalAidlResponse::class.java
                        ) as GlobalAidlResponse
                    val body = JSONObject()
                    // Null response fields become "" or false, so the body always has every key.
                    // For example, a missing TID sends "tid":"".
                    body.put("mid", res.getMID() ?: "")
                    body.put("merchantName", res.getMerchantName() ?: "")
                    body.put("tid", res.getTID() ?: "")
                    body.put("posNetworkAvailable", res.getPosNetworkAvailable() ?: false)
                    body.put("paymentConfigured", res.getPaymentConfigured() ?: false)
                    body.put("paymentAppInstalled", res.getPaymentAppInstalled() ?: false)
                    // PosStatus comes from the proxy's in-flight check, not from the response.
                    body.put("PosStatus", if (proxy.hasInFlightTransactions()) "InTransaction" else "Idle")
                    body.put("operationType", "GET_POS_INFO")
                    val jsonBody = body.toString()
                    val requestBody = jsonBody.toRequestBody("application/json".toMediaTypeOrNull())
                    val httpApi =
                        ApiClientFactory.createHttpApi()
                    // A null API or call throws here and is caught below, then logged and uploaded
                    // like any other failure.
                    val call = httpApi!!.uploadTerminalInfo(requestBody)
                    // The upload is asynchronous. QrPayCallback receives the result together with
                    // the same JSON body.
                    call!!.enqueue(QrPayCallback(1, jsonBody) as retrofit2.Callback<com.brarovik.opc.http.Bean<Any>>)
                } catch (e: Exception) {
                    AppLogger.errorLogWithThrowable(
                        "UploadTerminalInfo",
                        "request: " + e.message,
                        e
                    )
                    // The exception's message is preferred; errorMessage is used only when it is
                    // null.
                    val uploadMessage = e.message
                    LogsUploadHelper.uploadAsync(
                        "uploadTerminalInfo异常",
                        if (uploadMessage != null) uploadMessage else errorMessage,
                        "Medium"
                    )
                }
            }

            // The cancel outcome is uploaded whether cancelPayment succeeded or threw.
            4 -> {
                var errorMessage: String? = ""
                var success = false
                try {
                    EntryPointAccessors.fromApplication(
                        AppContextHolder.getAppContext(),
                        AppEntryPoint::class.java
                    ).paymentProxy().cancelPayment(null)
                    // Reached only if cancelPayment returned without throwing.
                    success = true
                } catch (e: Exception) {
                    errorMessage = e.message
                    // A null message is normalized to "". For example, an exception without a
                    // message sends cancelTransResult false with cancelTransResultDesc "".
                    if (errorMessage == null) errorMessage = ""
                    AppLogger.errorLogWithThrowable(
                        "UploadTerminalInfo",
                        "requestCancelTransaction: " + e.message,
                        e
                    )
                    val uploadMessage = e.message
                    LogsUploadHelper.uploadAsync(
                        "requestCancelTransaction异常",
                        if (uploadMessage != null) uploadMessage else errorMessage,
                        "Medium"
                    )
                }
                val body = JSONObject()
                body.put("operationType", "CANCEL_TRANSACTION")
                body.put("cancelTransResult", success)
                body.put("cancelTransResultDesc", errorMessage)
                val jsonBody = body.toString()
                val requestBody = jsonBody.toRequestBody("application/json".toMediaTypeOrNull())
                val httpApi =
                    ApiClientFactory.createHttpApi()
                // Unlike task 3, this upload sits outside any try, so a null API or call throws
                // out of run.
                val call = httpApi!!.uploadTerminalInfo(requestBody)
                call!!.enqueue(QrPayCallback(1, jsonBody) as retrofit2.Callback<com.brarovik.opc.http.Bean<Any>>)
            }

            5 -> {
                // Finishes only a found TipHostActivity that is not already finishing.
                val hostActivity =
                    ActivityManager.getInstance().findActivity(TipHostActivity::class.java) as TipHostActivity?
                if (hostActivity != null && !hostActivity.isFinishing()) {
                    AppLogger.debugLogTagged("TipHostLauncher", "finish TipHostActivity")
                    hostActivity.finish()
                }
            }

            // Tasks 6 to 13 delegate directly to the watcher and binder objects, with no logic
            // here.
            6 -> NavigationButtonsGuard.runInitialSync()
            7 -> NavigationButtonsGuard.runConfigChangedSync()
            8 -> NetworkDisconnectRebootWatcher.runNetworkStateSync()
            9 -> NetworkDisconnectRebootWatcher.flushPendingLog()
            10 -> NetworkDisconnectRebootWatcher.handleRebootTimeout()
            11 -> NoNetSwitchSimWatcher.runSwitchTimeout()
            12 -> NoNetSwitchSimWatcher.syncNetworkStateNow()
            13 -> OpcNetworkTypeBinder.runInitialSync()
            14 -> {
                // Launches the app only when ActivityManager tracks zero activities.
                if (ActivityManager.getInstance().getSize() == 0) {
                    AppLogger.debugLog("opc not launched")
                    Util.startApp(App.instance)
                    AppLogger.debugLog("opc launch over")
                } else AppLogger.debugLog("opc has been launched")
            }

            15 -> {
                // Tasks 15 and 16 do the same work: flush MMKV to storage, then run the shell sync
                // command.
                MMKVHelper.getInstance().getMmkv().sync()
                ShellUtils.execCommand("sync", false)
            }

            16 -> {
                MMKVHelper.getInstance().getMmkv().sync()
                ShellUtils.execCommand("sync", false)
            }

            17 -> TimeZoneUtil.initializeTimeZoneData()
            // Showing requires three checks in order: foreground-UI autostart enabled, a top
            // activity that is not finishing, and that activity being in front. The first failing
            // check logs its reason and skips.
            18 -> if (!MMKVHelper.getInstance().shouldAutostartForegroundUi()) {
                AppLogger.debugLogTagged("CloudLoadingDialogHelper", "skip show: not foreground ui mode")
            } else {
                val activity = ActivityManager.getInstance().getTopActivity()
                if (activity == null || activity.isFinishing()) {
                    AppLogger.debugLogTagged("CloudLoadingDialogHelper", "skip show: no front activity")
                } else if (!ActivityManager.getInstance().isFront()) {
                    AppLogger.debugLogTagged("CloudLoadingDialogHelper", "skip show: activity not resumed")
                } else {
                    try {
                        // Any current dialog is dismissed before a new one is stored, so the
                        // helper references one dialog at a time. On failure the reference is
                        // cleared.
                        CloudLoadingDialogHelper.dismissInternal()
                        val loadingDialog = LoadingDialog(activity)
                        CloudLoadingDialogHelper.dialog = loadingDialog
                        loadingDialog.show()
                    } catch (e: Exception) {
                        AppLogger.errorLogWithThrowable("CloudLoadingDialogHelper", "showInternal: " + e.message, e)
                        CloudLoadingDialogHelper.dialog = null
                    }
                }
            }

            19 -> CloudLoadingDialogHelper.dismissInternal()
            20 -> {
                // intentionally empty
            }
            21 -> OpcUploadManager.processLoop()
            22 -> OpcUploadManager.processLoop()
            23 -> try {
                // The rerun flag is set before the compare-and-set. A new loop (task 21) is
                // submitted only when none is running; otherwise only the flag changes.
                OpcUploadManager.rerunRequested = true
                if (OpcUploadManager.running.compareAndSet(false, true)) {
                    OpcUploadManager.executor.execute(TaskRunner(21))
                }
            } catch (e: Exception) {
                AppLogger.errorLogWithThrowable("OpcUploadScheduler", "delayed wakeUp failed", e)
            }

            else -> {
                var topActivityToFinish: Activity? = null
                // The decision is made under the restorer's lock. An inactive restorer returns at
                // once, and a positive in-flight count only logs.
                synchronized(StaffedAidlTaskRestorer.lock) {
                    if (!StaffedAidlTaskRestorer.active) return
                    if (StaffedAidlTaskRestorer.inFlightCount <= 0) {
                        topActivityToFinish = StaffedAidlTaskRestorer.resetAndGetTopActivity("transact-end")
                    } else {
                        AppLogger.debugLogTagged(
                            "StaffedAidlTaskRestorer",
                            "skip moveTaskToBack, inFlight=" + StaffedAidlTaskRestorer.inFlightCount + " reason=transact-end"
                        )
                    }
                }
                // moveTaskToBack runs after the lock is released, and only when the reset produced
                // an activity.
                topActivityToFinish?.let { StaffedAidlTaskRestorer.moveTaskToBack(it, "transact-end") }
            }
        }
    }
}
