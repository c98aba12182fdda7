/*
 * Keeps the application context from init and shows short toasts by posting them to the main
 * thread, so callers need not be on it.
 */
package com.brarovik.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts from any thread; init takes the application context once.
 */
public final class ToastUtil {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    private ToastUtil() {
    }

    public static void init(Context ctx) {
        // Until this runs, both show methods do nothing; the application context outlives any
        // activity, so the static field holds none.
        context = ctx.getApplicationContext();
    }

    public static void show(CharSequence text) {
        if (context == null || text == null) {
            return;
        }
        HandlerUtils.postRunnable(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }

    public static void show(int resId) {
        if (context != null) {
            show(context.getString(resId));
        }
    }
}
