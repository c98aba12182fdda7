package com.brarovik.util

import android.content.Context
import android.os.PowerManager
import app.payment.response.AppContextHolder

/**
 * Turns the screen on before a payment or a receipt when the terminal has dimmed it off.
 */
object ScreenWakeUtil {
    private const val WAKE_MS = 3000L

    @JvmStatic
    @Suppress("DEPRECATION")
    fun wakeScreenIfOff() {
        val pm = AppContextHolder.getContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        if (pm.isInteractive) return
        pm.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
            "opc:ScreenWake"
        ).acquire(WAKE_MS)
    }
}
