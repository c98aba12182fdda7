/*
 * Reboots the device through SystemDeviceHelper one second after it is asked to. The delay runs on
 * an IO-scoped coroutine, and the returned Job lets the caller cancel it before the reboot call is
 * made.
 */
package com.brarovik.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.keepalive.AppLogger

object DeviceRebootHelper {
    private const val TAG = "DeviceRebootHelper"
    private const val REBOOT_DELAY_MS = 1000L
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun scheduleReboot(): Job {
        return scope.launch {
            delay(REBOOT_DELAY_MS)
            rebootNow()
        }
    }

    /**
     * Failures from obtaining the device or from reboot are logged with their throwable, and
     * nothing rethrows.
     */
    private fun rebootNow() {
        try {
            SystemDeviceHelper.withSystemDevice { device ->
                device.reboot()
            }
        } catch (e: Exception) {
            AppLogger.errorLogWithThrowable(TAG, "reboot: ${e.message}", e)
        }
    }
}
