/*
 * Reads an Android system property by reflection on the hidden android.os.SystemProperties class.
 */
package com.meltatia.sdk.helper;

import com.meltatia.sdk.util.Debug;

import java.lang.reflect.Method;

public class SystemPropertyHelper {
    public static String get(String key) {
        Object bootloaderVersion = "";
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Debug.debug("systemProperties", SystemProperties.toString());
            Method method = SystemProperties.getMethod("get", String.class, String.class);
            // A static call, so the receiver is ignored. An unset key yields "unknown", and any
            // reflective failure leaves the result as an empty string.
            bootloaderVersion = method.invoke(SystemProperties, key, "unknown");
            Debug.debug("bootloaderVersion", bootloaderVersion.getClass().toString());
        } catch (Exception e) {
            Debug.level4(e.getMessage());
            bootloaderVersion = "";
        }
        return bootloaderVersion.toString();
    }
}
