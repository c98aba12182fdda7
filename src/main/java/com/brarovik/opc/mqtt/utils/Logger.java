/*
 * Wraps android.util.Log as static methods that filter by a mutable minimum level and tag each
 * message with the caller's line number and file name, found by walking the current stack. Each
 * level has a plain, a throwable and a format variant, and all of them share the same threshold
 * check.
 */
package com.brarovik.opc.mqtt.utils;

import android.util.Log;

public class Logger {
    /**
     * Compared against the Log priority constants; for example, after setLevel(Log.WARN) debug and
     * info calls are dropped while warn and error still print.
     */
    public static int level = Log.DEBUG;

    public static void debug(String message) {
        if (level <= Log.DEBUG) {
            Log.d(createTag(), message);
        }
    }

    public static void error(String message) {
        if (level <= Log.ERROR) {
            Log.e(createTag(), message);
        }
    }

    public static void info(String message) {
        if (level <= Log.INFO) {
            Log.i(createTag(), message);
        }
    }

    public static void warn(String message) {
        if (level <= Log.WARN) {
            Log.w(createTag(), message);
        }
    }

    public static void debug(String message, Throwable throwable) {
        if (level <= Log.DEBUG) {
            Log.d(createTag(), message, throwable);
        }
    }

    public static void error(String message, Throwable throwable) {
        if (level <= Log.ERROR) {
            Log.e(createTag(), message, throwable);
        }
    }

    public static void info(String message, Throwable throwable) {
        if (level <= Log.INFO) {
            Log.i(createTag(), message, throwable);
        }
    }

    public static void warn(String message, Throwable throwable) {
        if (level <= Log.WARN) {
            Log.w(createTag(), message, throwable);
        }
    }

    /**
     * String.format runs only when the level passes, so filtered calls skip formatting; a pattern
     * that does not match its arguments throws IllegalFormatException.
     */
    public static void debug(String message, Object... objects) {
        if (level <= Log.DEBUG) {
            Log.d(createTag(), String.format(message, objects));
        }
    }

    public static void error(String message, Object... objects) {
        if (level <= Log.ERROR) {
            Log.e(createTag(), String.format(message, objects));
        }
    }

    public static void info(String message, Object... objects) {
        if (level <= Log.INFO) {
            Log.i(createTag(), String.format(message, objects));
        }
    }

    public static void warn(String message, Object... objects) {
        if (level <= Log.WARN) {
            Log.w(createTag(), String.format(message, objects));
        }
    }

    private static String createTag() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        if (trace == null) {
            return null;
        }
        for (StackTraceElement traceElement : trace) {
            if (traceElement.isNativeMethod()) {
                continue;
            }
            if (traceElement.getClassName().equals(Thread.class.getName())) {
                continue;
            }
            if (traceElement.getClassName().equals(Logger.class.getName())) {
                continue;
            }
            return traceElement.getLineNumber() + ":" + traceElement.getFileName();
        }
        return "";
    }

    /**
     * Uses the exception's simple class name as the message text.
     */
    public static void exception(Throwable e) {
        if (level <= Log.ERROR) {
            Log.e(createTag(), e.getClass().getSimpleName(), e);
        }
    }

    /**
     * True at DEBUG or any lower level such as VERBOSE.
     */
    public static boolean isDebug() {
        return level <= Log.DEBUG;
    }

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

}
