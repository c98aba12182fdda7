package com.brarovik.util

import android.os.SystemClock

/**
 * Lets one click through per interval, so a double tap starts an action once.
 */
object ClickDebouncer {
    private const val INTERVAL_MS = 500L
    private var lastClickTime = 0L

    @Synchronized
    fun canExecute(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < INTERVAL_MS) return false
        lastClickTime = now
        return true
    }
}
