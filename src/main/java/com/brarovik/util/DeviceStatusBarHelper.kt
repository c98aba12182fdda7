/*
 * Controls system bars. Locking runs asynchronously through SystemDeviceHelper on an IO coroutine
 * scope, while hiding runs on the caller's thread through reflection on StatusBarManager. Both
 * catch and log failures, so callers get no error signal.
 */
package com.brarovik.util

import app.payment.response.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.keepalive.AppLogger

object DeviceStatusBarHelper {
    private const val TAG = "DeviceStatusBarHelper"

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Returns at once and does not report the outcome. Calls made in quick succession run as
     * separate coroutines on the IO scope.
     */
    fun setStatusBarLocked(locked: Boolean) {
        scope.launch {
            applyStatusBarLocked(locked)
        }
    }

    private fun applyStatusBarLocked(locked: Boolean) {
        try {
            SystemDeviceHelper.withSystemDevice { device ->
                device.setStatusBarLocked(locked)
            }
            AppLogger.debugLogTagged(TAG, "setStatusBarLocked($locked)")
        } catch (e: Exception) {
            AppLogger.errorLogWithThrowable(TAG, "setStatusBarLocked($locked): ${e.message}", e)
        }
    }

    /**
     * Calls the hidden StatusBarManager.hideBars(int) through reflection.
     */
    fun hideBars(value: Int) {
        AppLogger.infoLogTagged("hideBars:$value", TAG)
        try {
            // Looked up by the raw "statusbar" service name because StatusBarManager is not public
            // API. The class and its int-taking hideBars are then resolved by name.
            val statusBarManager = AppContextHolder.getContext().getSystemService("statusbar")
            val statusBarManagerClass = Class.forName("android.app.StatusBarManager")
            val hideBarsMethod = statusBarManagerClass.getMethod("hideBars", Int::class.javaPrimitiveType)
            hideBarsMethod.invoke(statusBarManager, value)
        } catch (e: Exception) {
            // Any lookup or invoke failure is logged at info level and printed, and the call
            // returns normally.
            AppLogger.infoLogTagged("${e.message}", TAG)
            e.printStackTrace()
        }
    }
}
