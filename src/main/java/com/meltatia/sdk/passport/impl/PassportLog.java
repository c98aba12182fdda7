/*
 * Writes passport-reading log lines to Android's Log under the single PassportReader tag, with a
 * bracketed section name before each message. APDU traffic is logged at debug level, failures at
 * warning level together with their throwable, and everything else at info level.
 */
package com.meltatia.sdk.passport.impl;

import android.util.Log;

/** Minimal logging helpers for passport reading. */
final class PassportLog {
    static final String TAG = "PassportReader";

    private PassportLog() {
    }

    public static void apdu(String message) {
        Log.d(TAG, "[Rf/Apdu] " + message);
    }

    public static void auth(String message) {
        Log.i(TAG, "[Auth] " + message);
    }

    public static void device(String message) {
        Log.i(TAG, "[Device] " + message);
    }

    public static void fail(String section, String message, Throwable throwable) {
        Log.w(TAG, "[" + section + "] " + message, throwable);
    }

    public static void lds(String message) {
        Log.i(TAG, "[Lds] " + message);
    }

    public static void result(String message) {
        Log.i(TAG, "[Result] " + message);
    }

    public static void rf(String message) {
        Log.i(TAG, "[Rf] " + message);
    }
}
