/*
 * Reads Android system properties by reflection on android.os.SystemProperties, looking up the
 * named static getter each call, and builds small helpers on top of them. The string readers
 * funnel through getLevel, so the logo and serial helpers inherit its fallback to a default value.
 * A separate helper looks up an installed app's version code through the PackageManager.
 */
package com.meltatia.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;

public class SystemUtil {

    public static boolean getBoolean(String propName, boolean defValue) {
        Object value = null;
        try {
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method method = classType.getMethod("getBoolean", String.class,
                    boolean.class);
            // The method is static, so the receiver passed to invoke is ignored; only propName and
            // defValue matter.
            value = method.invoke(classType, propName, defValue);
        } catch (Exception e) {
            Debug.debug(e.getMessage());
        }
        return ((Boolean) value).booleanValue();
    }

    /**
     * Returns the property string, or defValue when reflection throws or the result is not a
     * String, a null result included.
     */
    public static String getLevel(String propName, String defValue) {
        Object value = null;
        try {
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method method = classType.getMethod("get", String.class, String.class);
            value = method.invoke(classType, propName, defValue);
        } catch (Exception e) {
            Debug.debug(e.getMessage());
        } 
        if (value instanceof String) {
            return (String) value;
        }
        return defValue;
    }

    public static int getProperty(String name, int defaultValue) {
        Object value = "";
        try {
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method method = classType.getMethod("getInt", String.class, int.class);
            // Calls SystemProperties.getInt, whose boxed Integer result is unboxed on return.
            value = method.invoke(classType, name, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (Integer) value;
    }

    public static String getProperty(String name) {
        // An empty string is the default, so an unset property reads as "" rather than null.
        return getLevel(name, "");
    }

    public static String getProperty(String name, String defaultValue) {
        return getLevel(name, defaultValue);
    }

    /**
     * The version code of an installed app, or -1 when it is not installed (or no context).
     */
    public static int getAPPVersionCodeFromAPP(Context context, String packageName) {
        if (context == null) {
            return -1;
        }
        try {
            // The flags value 0 asks for no extra package details; only versionCode is used.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Debug.debug(packageName + " is not installed");
            return -1;
        }
    }

    public static String getSystemLogo() {
        // Because getProperty falls back to "", this never returns null, so the equalsIgnoreCase
        // checks below cannot throw on an unset property.
        return getProperty("ro.wp.logo");
    }

    public static boolean isLogoCUP() {
        // The comparison ignores case, so a logo of "CUP" or "Cup" also matches, while an unset
        // logo "" yields false.
        return getSystemLogo().equalsIgnoreCase("cup");
    }

    public static boolean isLogoAisino() {
        return getSystemLogo().equalsIgnoreCase("aisino");
    }

    public static String getCustomSN() {
        return getProperty("ro.wp.custom.sn");
    }
}
