package com.brarovik.util

import app.keepalive.AppLogger
import app.log.files.FileLogger
import app.payment.response.AppContextHolder
import com.meltatia.advance.ext.system.ISystemDevice

/**
 * With "EnableNoNetSwitchSim" on, moves mobile data to the other SIM slot when the network stays
 * lost for SWITCH_AFTER_MS, and again after each further period without network. The slot in use
 * is kept in the store.
 */
object NoNetSwitchSimWatcher {
    private const val TAG = "NoNetSwitchSim"
    private const val SWITCH_AFTER_MS = 3 * 60 * 1000L
    private const val KEY_SLOT = "NoNetSwitchSimSlot"
    private val timeoutTask = Runnable { runSwitchTimeout() }

    @Volatile
    private var connected = true

    fun scheduleInitialSync() {
        HandlerUtils.postRunnable { syncNetworkStateNow() }
    }

    fun onConfigChanged() {
        HandlerUtils.postRunnable { syncNetworkStateNow() }
    }

    fun onNetworkStateChange(isConnected: Boolean) {
        connected = isConnected
        HandlerUtils.removeRunnable(timeoutTask)
        if (!isConnected && isEnabled()) {
            HandlerUtils.postRunnable(timeoutTask, SWITCH_AFTER_MS)
        }
    }

    @JvmStatic
    fun syncNetworkStateNow() {
        onNetworkStateChange(NetWorkState.GetNetype(AppContextHolder.getContext()) != -1)
    }

    @JvmStatic
    fun runSwitchTimeout() {
        if (connected || !isEnabled()) return
        val target = 1 - MMKVHelper.getInstance().getInt(KEY_SLOT, 0)
        AppThreadExecutors.getInstance()?.io()?.execute {
            try {
                if (SystemDeviceHelper.withSystemDevice { switchDataSlot(target, it) }) {
                    MMKVHelper.getInstance().put(KEY_SLOT, target)
                }
                FileLogger.appendLog(TAG, "no network, mobile data moved to SIM slot $target")
            } catch (e: Exception) {
                AppLogger.errorLogWithThrowable(TAG, "switch to slot $target failed: ${e.message}", e)
            }
            // Keeps trying while the network stays away.
            HandlerUtils.postRunnable { onNetworkStateChange(connected) }
        }
    }

    /** Mobile data on the given slot, off on the other. */
    @JvmStatic
    fun switchDataSlot(slot: Int, device: ISystemDevice): Boolean {
        val network = device.networkManager
        if (!network.isOpened) network.open(AppContextHolder.getContext())
        network.setMobileDataEnabled(1 - slot, false)
        return network.setMobileDataEnabled(slot, true)
    }

    private fun isEnabled(): Boolean {
        return MMKVHelper.getInstance().getBoolean("EnableNoNetSwitchSim", false)
    }
}
