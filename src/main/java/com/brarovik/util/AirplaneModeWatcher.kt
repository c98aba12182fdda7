/*
 * Watches airplane-mode broadcasts and, while the MMKVHelper auto-close setting is on, asks the
 * system device to switch airplane mode off shortly after it turns on, then uploads one critical
 * report per episode. Each episode is a cycle kept in the volatile flags and cycleLogBuilder: an
 * ON opens it, an OFF marks it closed, and onNetworkConnected, called from outside, uploads it.
 * The cycle is then reset. init must run first, since it stores the context, registers the
 * receiver once and checks the current state. onConfigChanged repeats only that check.
 */
package com.brarovik.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.provider.Settings
import app.log.files.FileLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.keepalive.AppLogger
import app.settlement.LogsUploadHelper

object AirplaneModeWatcher {

    private const val TAG = "AirplaneModeWatcher"
    /**
     * Title passed to LogsUploadHelper.uploadAsync for every anomaly report.
     */
    private const val UPLOAD_TITLE = "飞行模式被打开"

    @Volatile
    private var hasOpenedAirplaneMode = false

    @Volatile
    private var hasClosedAirplaneMode = false

    @Volatile
    private var hasUploaded = false

    @Volatile
    private var lastNetworkType: String = "unknown"

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val cycleLogBuilder = StringBuilder()

    private var appContext: Context? = null

    fun init(context: Context) {
        // Repeated calls return here, so the receiver is never registered twice.
        if (appContext != null) return
        appContext = context.applicationContext
        val filter = IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33, registration goes through
            // NotificationChannels.registerNotExportedReceiver instead of the plain call.
            NotificationChannels.registerNotExportedReceiver(appContext!!, receiver, filter)
        } else {
            appContext!!.registerReceiver(receiver, filter)
        }
        AppLogger.debugLogTagged(TAG, "$TAG registered")
        // Covers airplane mode that was already on before the receiver existed, because no
        // broadcast would report it.
        checkCurrentAirplaneModeOnStart()
    }

    fun onConfigChanged() {
        checkCurrentAirplaneModeOnStart()
    }

    fun onNetworkConnected(networkTypeLabel: String) {
        lastNetworkType = networkTypeLabel
        tryUpload(networkTypeLabel)
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action != Intent.ACTION_AIRPLANE_MODE_CHANGED) return
            // Uses the broadcast's "state" extra and falls back to reading the global setting when
            // the extra is missing.
            val isOn = intent.getBooleanExtra("state", isAirplaneModeOn(context))
            if (isOn) onAirplaneModeOn() else onAirplaneModeOff()
        }
    }

    private fun checkCurrentAirplaneModeOnStart() {
        val ctx = appContext ?: return
        if (!isEnabled()) return
        // An open cycle is not restarted by a later recheck.
        if (hasOpenedAirplaneMode) return
        val isOn = isAirplaneModeOn(ctx)
        if (isOn) {
            AppLogger.infoLogTagged("airplane mode already on, handle as first open", TAG)
            onAirplaneModeOn()
        }
    }

    private fun isEnabled(): Boolean {
        return MMKVHelper.getInstance().isAirplaneModeAutoCloseEnabled()
    }

    private fun isAirplaneModeOn(ctx: Context): Boolean {
        // An unset value reads as 0 and counts as off.
        return Settings.Global.getInt(ctx.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
    }

    private fun onAirplaneModeOn() {
        if (!isEnabled()) return
        // Read once so that the file log and the cycle text show the same network even if
        // onNetworkConnected changes it meanwhile.
        val networkTypeSnapshot = lastNetworkType
        FileLogger.appendLog(TAG, "airplane mode ON, previousNetwork=$networkTypeSnapshot")
        // Every ON is logged, but only the first one starts a cycle. The flags are reset after
        // the upload, so a later ON starts a new cycle.
        if (hasOpenedAirplaneMode) return

        // Cleared so that this new cycle may upload again.
        hasUploaded = false
        hasOpenedAirplaneMode = true
        cycleLogBuilder.apply {
            // Drops any text left from an earlier cycle that never uploaded.
            setLength(0)
            append("airplane mode ON, previousNetwork=$networkTypeSnapshot")
        }
        scope.launch {
            // Waits 300 ms on the IO scope before requesting the switch back.
            delay(300)
            disableAirplaneMode()
        }
    }

    private fun onAirplaneModeOff() {
        if (!isEnabled()) return
        FileLogger.appendLog(TAG, "airplane mode OFF")
        // An OFF with no open cycle, or one after this cycle has uploaded, is only written to the
        // file log.
        if (!hasOpenedAirplaneMode || hasUploaded) return

        hasClosedAirplaneMode = true
        cycleLogBuilder.apply {
            if (isNotEmpty()) {
                append("; ")
            }
            append("airplane mode OFF")
        }
    }

    private fun tryUpload(networkTypeLabel: String) {
        if (!isEnabled()) return
        // Upload needs ON, then OFF, then a connection. For example, ON with lastNetworkType
        // "wifi", then OFF, then onNetworkConnected("4G") gives "airplane mode ON,
        // previousNetwork=wifi; airplane mode OFF; reconnectNetwork=4G".
        if (!hasOpenedAirplaneMode || !hasClosedAirplaneMode || hasUploaded) return

        hasUploaded = true
        val details = buildString {
            if (cycleLogBuilder.isNotEmpty()) append(cycleLogBuilder.toString()) else append("airplane mode on/off, previousNetwork=$lastNetworkType")
            append("; reconnectNetwork=$networkTypeLabel")
        }
        // Resets the cycle, while hasUploaded stays true until the next ON so further OFF and
        // connect events upload nothing.
        cycleLogBuilder.setLength(0)
        hasClosedAirplaneMode = false
        hasOpenedAirplaneMode = false

        FileLogger.appendLog(TAG, "upload airplane mode anomaly: $details")
        LogsUploadHelper.uploadAsync(UPLOAD_TITLE, details, "Critical")
    }

    private fun disableAirplaneMode() {
        if (!isEnabled()) return
        try {
            // Any exception from obtaining the device or from setAirplaneMode is logged to both
            // loggers, and the switch is not retried.
            SystemDeviceHelper.withSystemDevice { device ->
                device.setAirplaneMode(false)
            }
            FileLogger.appendLog(TAG, "requested disable airplane mode via SDK")
            AppLogger.infoLogTagged("requested disable airplane mode via SDK", TAG)
            } catch (e: Exception) {
                val indexedMessage = "SDK disable airplane failed: ${e.message}"
                AppLogger.errorLogWithThrowable(TAG, indexedMessage, e)
                FileLogger.appendLog(TAG, indexedMessage)
            }
    }
}
