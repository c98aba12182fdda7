/*
 * Gathers small static helpers that ask the system about the app or format data: the version name,
 * log timestamps, an interrupt-aware sleep, JSON lookup, fragment, service and foreground checks,
 * bringing the task forward or relaunching it, and dp-to-pixel rounding.
 */
package com.brarovik.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.payment.response.AppContextHolder;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * App-wide helpers: the app's version and task, times for logs, intents and JSON for logs.
 */
public final class Util {

    private static final String TAG = "Util";

    private Util() {
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that can't find itself yields "", so callers get text rather than an
            // exception.
            return "";
        }
    }

    /** The current time in Beijing (UTC+8), as the logs give it. */
    public static String getBeijingTime() {
        // SimpleDateFormat is not thread-safe, so every call builds its own.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date());
    }

    /**
     * Uses the device's default zone, unlike getBeijingTime.
     */
    public static String getCurrentTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the catch cleared, so callers up the stack can
            // still see it; the sleep just ends early.
            Thread.currentThread().interrupt();
        }
    }

    /** The value of key in the JSON text, or "" when the text or the key is missing. */
    public static String getStringFromJson(String json, String key) {
        try {
            // A missing key gives the fallback and a non-string value its text, e.g. {"a":5} with
            // key "a" gives "5"; null or malformed text throws into the catch.
            return new JSONObject(json).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /** True when the fragment manager holds a fragment of that class. */
    public static boolean checkFragment(Class<? extends Fragment> cls, FragmentManager fragmentManager) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (cls.isInstance(fragment)) {
                return true;
            }
        }
        return false;
    }

    public static void printIntentData(Intent intent) {
        if (intent == null) {
            Log.d(TAG, "intent: null");
            return;
        }
        StringBuilder sb = new StringBuilder("intent: ").append(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                sb.append("\n  ").append(key).append(" = ").append(extras.get(key));
            }
        }
        Log.d(TAG, sb.toString());
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Since Android 8 the platform lists only the caller's own services, which is all this
        // class-name match needs.
        for (android.app.ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** True when no process of the app is in the foreground. */
    public static boolean isBackground(Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (android.app.ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName.equals(context.getPackageName())) {
                    // Only the process named exactly as the package decides; a null list or no
                    // such entry counts as background.
                    return info.importance != android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }

    /** Starts the app's launcher activity in a new task. */
    public static void startApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK is needed because the context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Brings the app's task to the front. */
    public static void brToFront() {
        Context context = AppContextHolder.getContext();
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.AppTask> tasks = am.getAppTasks();
        // getAppTasks lists only this app's tasks; the first is moved forward, and with none the
        // app is relaunched instead.
        if (tasks != null && !tasks.isEmpty()) {
            tasks.get(0).moveToFront();
        } else {
            startApp(context);
        }
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 1.7 dp at density 1.5 is 2.55 px, so 3.05
        // becomes 3 where plain truncation gives 2.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
