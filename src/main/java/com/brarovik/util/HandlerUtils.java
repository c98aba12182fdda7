/*
 * Gives every thread one Handler on the main looper, to post, delay and cancel work that must run
 * on the main thread.
 */
package com.brarovik.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class HandlerUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HandlerUtils() {
    }

    public static void postRunnable(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postRunnable(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Cancels only pending posts of this same Runnable object, so a caller must keep the instance
     * it posted.
     */
    public static void removeRunnable(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }
}
