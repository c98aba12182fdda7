package com.brarovik.util

import android.util.Log

/**
 * Logs an uncaught exception, then hands it to the handler that was there before (which ends
 * the process).
 */
object CrashHandler {
    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    fun init() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable -> handleCrash(thread, throwable) }
    }

    @JvmStatic
    fun handleCrash(thread: Thread, throwable: Throwable) {
        Log.e("CrashHandler", "uncaught exception in thread " + thread.name, throwable)
        previousHandler?.uncaughtException(thread, throwable)
    }
}
