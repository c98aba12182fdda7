/*
 * Reads Android system properties by reflection on the static
 * android.os.SystemProperties.get(String, String), so the platform class is looked up at run time.
 * The one-argument overloads pass an empty default, and every overload ends in the two-argument
 * getSystemPropertie.
 */
package com.meltatia.sdk.common;

import com.meltatia.sdk.util.Debug;

import java.lang.reflect.Method;

public class SystemProperties
{
  public static String get(String key)
  {
    return getSystemPropertie(key);
  }

  public static String getSystemPropertie(String key) {
    return getSystemPropertie(key, "");
  }

  public static String get(String key, String defaultValue) {
    return getSystemPropertie(key, defaultValue);
  }

  public static String getSystemPropertie(String key, String defaultValue)
  {
    Debug.debug("<<<<< SystemProperties getSystemPropertie");
    Object value = null;
    // Any reflection or invocation exception is caught here and only its message is logged; value
    // then stays null.
    try {
      Class systemProperties = Class.forName("android.os.SystemProperties");

      Debug.debug("systemProperties", systemProperties.toString());

      Method getMethod = systemProperties.getMethod("get", new Class[] { String.class, String.class });

      // get is static, so the receiver passed to invoke is ignored and the Class object serves
      // only as a placeholder.
      value = getMethod.invoke(systemProperties, new Object[] { key, defaultValue });

      Debug.debug("bootloaderVersion", value.getClass().toString());
    } catch (Exception e) {
      Debug.debug(e.getMessage());
    }
    Debug.debug(" SystemProperties getSystemPropertie>>>>>");
    return value.toString();
  }
}
