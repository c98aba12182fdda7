package com.meltatia.advance.utils;

import com.meltatia.sdk.util.Debug;

import java.lang.reflect.Method;

/**
 * Reads android.os.SystemProperties through reflection, because that class is hidden from the
 * public SDK.
 */
public class SystemUtils {

    public static boolean getBoolean(String propName, boolean defValue) {
        Object value = null;
        try {
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method method = classType.getMethod("getBoolean", String.class,
                    boolean.class);
            // getBoolean is static, so the receiver passed to invoke is ignored.
            value = method.invoke(classType, propName, defValue);
        } catch (Exception e) {
            Debug.debug(e.getMessage());
        }
        return ((Boolean) value).booleanValue();
    }

    /**
     * Falls back to defValue when the reflective call fails or its result is not a String.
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

    /**
     * Calls SystemProperties.getInt reflectively with the given default.
     */
    public static int getProperty(String name, int defaultValue) {
        Object value = "";
        try {
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method method = classType.getMethod("getInt", String.class, int.class);
            value = method.invoke(classType, name, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (Integer) value;
    }

}
