/*
 * Calls a named method by reflection, here to read Android system properties through
 * SystemProperties.get, and returns null instead of throwing when the class, the method or the
 * call fails.
 */
package com.brarovik.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {
    private static String TAG = "ReflectUtil";

    public static String getSystemProperty(String key) {
        Object result = reflectInvoke("android.os.SystemProperties", "get", new Class[]{String.class}, key, true);
        if (result != null) {
            return (String) result;
        }
        return null;
    }

    /**
     * Passes exactly one argument, and for non-static calls it first makes a fresh instance
     * through the public no-arg constructor. The listed reflection failures print a stack trace
     * and return null, while other runtime exceptions, such as a wrong argument type, still
     * propagate.
     */
    public static Object reflectInvoke(String classPath, String method, Class[] methodArgsTypes, Object arg, boolean isStatic) {
        try {
            Class cls = Class.forName(classPath);
            Object instance = null;
            if (!isStatic) {
                instance = cls.newInstance();
            }
            Method md = cls.getMethod(method, methodArgsTypes);
            return md.invoke(instance, arg);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            return null;
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
            return null;
        } catch (InstantiationException e4) {
            e4.printStackTrace();
            return null;
        } catch (InvocationTargetException e5) {
            e5.printStackTrace();
            return null;
        }
    }
}
