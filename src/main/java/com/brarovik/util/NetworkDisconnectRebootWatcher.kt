package com.brarovik.util

import app.log.files.FileLogger
import app.payment.response.AppContextHolder

/**
 * Reboots the terminal when the network stays lost for REBOOT_AFTER_MS while
 * "EnableNetworkDisconnectReboot" is on. The reason is kept in the store across the reboot and
 * written to the log file at the next start.
 */
object NetworkDisconnectRebootWatcher {
    private const val TAG = "NetworkDisconnectReboot"
    private const val REBOOT_AFTER_MS = 30 * 60 * 1000L
    private const val KEY_PENDING_LOG = "NetworkDisconnectRebootLog"
    private val timeoutTask = Runnable { handleRebootTimeout() }

    @Volatile
    private var connected = true

    @Volatile
    private var timerRunning = false

    fun scheduleInitialSync() {
        HandlerUtils.postRunnable { flushPendingLog() }
        HandlerUtils.postRunnable { runNetworkStateSync() }
    }

    fun onConfigChanged() {
        HandlerUtils.postRunnable { runNetworkStateSync() }
    }

    fun onNetworkStateChange(isConnected: Boolean) {
        connected = isConnected
        if (isConnected || !isEnabled()) {
            HandlerUtils.removeRunnable(timeoutTask)
            timerRunning = false
        } else if (!timerRunning) {
            timerRunning = true
            HandlerUtils.postRunnable(timeoutTask, REBOOT_AFTER_MS)
            FileLogger.appendLog(TAG, "network lost, reboot in ${REBOOT_AFTER_MS / 60000} min")
        }
    }

    /** Applies the current connectivity, as the system reports it, to the timer. */
    @JvmStatic
    fun runNetworkStateSync() {
        onNetworkStateChange(NetWorkState.GetNetype(AppContextHolder.getContext()) != -1)
    }

    @JvmStatic
    fun handleRebootTimeout() {
        timerRunning = false
        if (connected || !isEnabled()) return
        val reason = "network lost for ${REBOOT_AFTER_MS / 60000} min, reboot at ${Util.getCurrentTimeString()}"
        FileLogger.appendLog(TAG, reason)
        MMKVHelper.getInstance().put(KEY_PENDING_LOG, reason)
        MMKVHelper.getInstance().getMmkv().sync()
        DeviceRebootHelper.scheduleReboot()
    }

    @JvmStatic
    fun flushPendingLog() {
        val reason = MMKVHelper.getInstance().getString(KEY_PENDING_LOG)
        if (reason.isNullOrEmpty()) return
        FileLogger.appendLog(TAG, "rebooted after: $reason")
        MMKVHelper.getInstance().remove(KEY_PENDING_LOG)
    }

    private fun isEnabled(): Boolean {
        return MMKVHelper.getInstance().getBoolean("EnableNetworkDisconnectReboot", false)
    }
}
