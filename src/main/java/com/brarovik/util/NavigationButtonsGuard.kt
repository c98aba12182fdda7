package com.brarovik.util

import app.keepalive.AppLogger
import com.meltatia.advance.ext.system.ISystemDevice
import java.util.concurrent.Executors

/**
 * Disables the navigation bar's buttons while the terminal runs as a kiosk (OperatingMode 2), so
 * a customer cannot leave the app; enables them again otherwise. Applied at start and on every
 * parameter push, on its own thread (opening the system device blocks).
 */
object NavigationButtonsGuard {
    private const val TAG = "NavigationButtonsGuard"
    private val executor = Executors.newSingleThreadExecutor { newGuardThread(it) }

    @Volatile
    private var applied: Boolean? = null

    @JvmStatic
    fun newGuardThread(runnable: Runnable): Thread {
        return Thread(runnable, TAG).apply { isDaemon = true }
    }

    fun scheduleInitialSync() {
        executor.execute { runInitialSync() }
    }

    fun onConfigChanged() {
        executor.execute { runConfigChangedSync() }
    }

    @JvmStatic
    fun runInitialSync() {
        apply(MMKVHelper.getInstance().shouldEnableKioskForOpcWorkflow())
    }

    /** A push re-applies the setting only when it changed. */
    @JvmStatic
    fun runConfigChangedSync() {
        val disabled = MMKVHelper.getInstance().shouldEnableKioskForOpcWorkflow()
        if (applied != disabled) apply(disabled)
    }

    private fun apply(disabled: Boolean) {
        try {
            SystemDeviceHelper.withSystemDevice { applyNavigationButtonsDisabled(disabled, it) }
            applied = disabled
            AppLogger.debugLogTagged(TAG, "navigation buttons disabled=$disabled")
        } catch (e: Exception) {
            AppLogger.errorLogWithThrowable(TAG, "apply($disabled): ${e.message}", e)
        }
    }

    private fun applyNavigationButtonsDisabled(disabled: Boolean, device: ISystemDevice) {
        device.disableNavigationBarButton(0, disabled)
    }
}
