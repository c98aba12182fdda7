package com.meltatia.sdk.helper;

import com.meltatia.sdk.util.SystemUtil;

/**
 * Which terminal this is, from the system properties the maker sets: the model
 * (ro.wp.product.model) and the terminal type number (ro.wp.terminal.type, -1 when unknown).
 */
public class TerminalHelper {

    public static String getProductModel(String propertyKey) {
        return SystemUtil.getProperty(propertyKey, "");
    }

    public static int getTerminalType() {
        return SystemUtil.getProperty("ro.wp.terminal.type", -1);
    }

    private static String wpModel() {
        return getProductModel("ro.wp.product.model").toUpperCase();
    }

    public static boolean isK1() {
        return wpModel().startsWith("K1");
    }

    public static boolean isQ2Series() {
        return wpModel().startsWith("Q2");
    }

    public static boolean isQ3Series() {
        return wpModel().startsWith("Q3");
    }

    public static boolean isModelQ8prt() {
        return wpModel().equals("Q8PRT");
    }
}
