/*
 * Thin wrappers over android.util.Log: each level has one form that logs under the fixed tag
 * MeltaTiaSDK and one that takes the caller's own tag.
 */
package com.meltatia.sdk.util;

import android.util.Log;

/**
 * The SDK's log: debug for traces, level2 to level4 for info, warnings and errors.
 */
public class Debug {
    private static final String TAG = "MeltaTiaSDK";

    public static void debug(String msg) {
        // String.valueOf turns a null message into the text "null" instead of passing null on to
        // Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void level2(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void level2(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void level3(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void level3(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void level4(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void level4(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
