/*
 * Detects the device model and its hardware layout once, when the class loads, and exposes them
 * through static getters. loadProperties reads system properties through ReflectUtil, maps the
 * model name to WP_MODEL, and fills per-model defaults in setDefaultValue. It then lets non-empty
 * properties override the MSR and customer-display flags, and adjusts the IC position for PCB
 * revision and screen rotation. All state is static and written only during class initialization,
 * so the getters return the same values for the life of the process.
 */
package com.brarovik.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public class WPProperties {
    private static String TAG = "WPProperties";
    public enum WP_MODEL {
        W1, W1V2, PAD1, Q1, Q1V2, Q1K, Q2, Q2P, Q3, Q3MINI, Q3PRO, Q3PDA, Q3AU, Q3BU, K1, Q8PRT, Q5
    }

    /**
     * Keys are upper-case because lookups upper-case the property value. Several keys can share a
     * model: Q3A7 and Q3V both resolve to Q3.
     */
    private static final HashMap<String, WP_MODEL> modelMap = new HashMap<String, WP_MODEL>() {{
        put("W1", WP_MODEL.W1);
        put("W1V2", WP_MODEL.W1V2);
        put("PAD1", WP_MODEL.PAD1);
        put("Q1", WP_MODEL.Q1);
        put("Q1V2", WP_MODEL.Q1V2);
        put("Q1K", WP_MODEL.Q1K);
        put("Q2", WP_MODEL.Q2);
        put("Q2P", WP_MODEL.Q2P);
        put("Q3", WP_MODEL.Q3);
        put("Q3A7", WP_MODEL.Q3);
        put("Q3V", WP_MODEL.Q3);
        put("Q3MINI", WP_MODEL.Q3MINI);
        put("Q3PRO", WP_MODEL.Q3PRO);
        put("Q3PDA", WP_MODEL.Q3PDA);
        put("Q3AU", WP_MODEL.Q3AU);
        put("Q3BU", WP_MODEL.Q3BU);
        put("K1", WP_MODEL.K1);
        put("Q8PRT", WP_MODEL.Q8PRT);
        put("Q5", WP_MODEL.Q5);
    }};

    /**
     * This stays null when the model property is empty or matches no key in modelMap, and
     * setDefaultValue then uses its fallback.
     */
    private static WP_MODEL wpModel;
    private static boolean msrExist;
    private static boolean printerExist;
    private static boolean customerDisplayExist;
    /**
     * Holds degrees read from ro.wp.lcd.orientation. It stays 0 when that property is empty or not
     * an integer.
     */
    private static int lcdRotation = 0;

    public enum IC_POSITION {
        RIGHT, TOP, BOTTOM, NONE
    }

    public enum ANTENNA_POSITION {
        FRONT_TOP, FRONT_CENTER, FRONT_BOTTOM
    }

    private static IC_POSITION icPosition;
    private static ANTENNA_POSITION antennaPosition;

    static {
        // This block sits after the field initializers, so TAG, modelMap and lcdRotation = 0 are
        // already set when loading runs. Moving it above them would leave modelMap null, and the
        // later initializer would reset lcdRotation.
        loadProperties();
    }

    private static void loadProperties() {
        String productModel = ReflectUtil.getSystemProperty("ro.wp.product.model");
        Log.i(TAG, "ro.wp.product.model:" + productModel);
        if (!TextUtils.isEmpty(productModel)) {
            // Upper-casing makes the match case-insensitive: for example, "q3mini" finds Q3MINI.
            wpModel = modelMap.get(productModel.toUpperCase());
        }
        Log.i(TAG, "wpModel:" + wpModel);
        // Defaults must be set first. The reads below override the MSR and customer-display flags
        // only when their property is non-empty.
        setDefaultValue();
        String msr = ReflectUtil.getSystemProperty("persist.wp.hw.msr");
        Log.i(TAG, "persist.wp.hw.msr:" + msr);
        if (!TextUtils.isEmpty(msr)) {
            // Any non-empty value other than exactly "none" counts as present; for example, "1"
            // gives true.
            msrExist = !msr.equals("none");
        }
        Log.i(TAG, "msrExist:" + msrExist);
        String customerDisplay = ReflectUtil.getSystemProperty("ro.wp.hw.customerdisplay");
        Log.i(TAG, "ro.wp.hw.customerdisplay:" + customerDisplay);
        if (!TextUtils.isEmpty(customerDisplay)) {
            customerDisplayExist = !customerDisplay.equals("none");
        }
        Log.i(TAG, "customerDisplayExist:" + customerDisplayExist);

        String rotationValue = ReflectUtil.getSystemProperty("ro.wp.lcd.orientation");
        Log.i(TAG, "ro.wp.lcd.orientation:" + rotationValue);
        if (!TextUtils.isEmpty(rotationValue)) {
            try {
                // A value such as "abc" throws NumberFormatException, which is caught below, so
                // lcdRotation stays at 0.
                lcdRotation = Integer.parseInt(rotationValue);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        String pcb = ReflectUtil.getSystemProperty("ro.wp.pcb");
        // Q3MINI defaults to TOP and moves to BOTTOM on PCB revision "c". This happens before the
        // rotation step, so with a 180-degree screen it ends back at TOP.
        if (wpModel == WP_MODEL.Q3MINI && "c".equals(pcb)) {
            icPosition = IC_POSITION.BOTTOM;
        }
        if (lcdRotation != 0) {
            adjustLcdRotation();
        }
    }

    // A screen turned by 180 degrees swaps the top and bottom IC positions.
    private static void adjustLcdRotation() {
        // Other rotations, such as 90 or 270, leave icPosition as it is. RIGHT and NONE are never
        // changed here.
        if (lcdRotation == 180) {
            if (icPosition == IC_POSITION.BOTTOM) {
                icPosition = IC_POSITION.TOP;
            } else if (icPosition == IC_POSITION.TOP) {
                icPosition = IC_POSITION.BOTTOM;
            }
        }
    }

    private static void setDefaultValue() {
        // For an unknown or missing model, only the IC and antenna positions get defaults. The
        // three hardware flags stay false unless a property sets them.
        if (wpModel == null) {
            icPosition = IC_POSITION.RIGHT;
            antennaPosition = ANTENNA_POSITION.FRONT_TOP;
            return;
        }

        // Only Q1K sets customerDisplayExist here. printerExist comes only from this switch,
        // because no property overrides it.
        switch (wpModel) {
            case W1:
            case W1V2:
            case PAD1:
            case Q1:
            case Q1V2:
                msrExist = true;
                printerExist = true;
                icPosition = IC_POSITION.BOTTOM;
                antennaPosition = ANTENNA_POSITION.FRONT_TOP;
                break;
            case Q1K:
                customerDisplayExist = true;
                msrExist = true;
                printerExist = true;
                icPosition = IC_POSITION.RIGHT;
                antennaPosition = ANTENNA_POSITION.FRONT_TOP;
                break;
            case Q2:
            case Q2P:
                msrExist = true;
                printerExist = true;
                icPosition = IC_POSITION.RIGHT;
                antennaPosition = ANTENNA_POSITION.FRONT_TOP;
                break;
            case Q3:
            case Q3AU:
                msrExist = true;
                printerExist = false;
                icPosition = IC_POSITION.BOTTOM;
                antennaPosition = ANTENNA_POSITION.FRONT_TOP;
                break;
            case Q3MINI:
                msrExist = false;
                printerExist = false;
                icPosition = IC_POSITION.TOP;
                antennaPosition = ANTENNA_POSITION.FRONT_CENTER;
                break;
            case Q3PRO:
                msrExist = false;
                printerExist = false;
                icPosition = IC_POSITION.BOTTOM;
                antennaPosition = ANTENNA_POSITION.FRONT_TOP;
                break;
            case Q3PDA:
            case Q3BU:
                msrExist = false;
                printerExist = false;
                icPosition = IC_POSITION.NONE;
                antennaPosition = ANTENNA_POSITION.FRONT_TOP;
                break;
            case K1:
                msrExist = false;
                printerExist = false;
                icPosition = IC_POSITION.RIGHT;
                antennaPosition = ANTENNA_POSITION.FRONT_TOP;
                break;
            case Q8PRT:
                msrExist = true;
                printerExist = true;
                icPosition = IC_POSITION.TOP;
                antennaPosition = ANTENNA_POSITION.FRONT_TOP;
                break;
            case Q5:
                msrExist = true;
                printerExist = false;
                icPosition = IC_POSITION.BOTTOM;
                antennaPosition = ANTENNA_POSITION.FRONT_BOTTOM;
                break;
            // Every WP_MODEL constant has its own case, so current values never reach this branch.
            default:
                break;
        }
    }

    /**
     * This may return null on a device whose model property is empty or not in modelMap.
     */
    public static WP_MODEL getWpModel() {
        return wpModel;
    }

    public static boolean isMsrExist() {
        return msrExist;
    }

    public static boolean isPrinterExist() {
        return printerExist;
    }

    public static boolean isCustomerDisplayExist() {
        return customerDisplayExist;
    }

    public static IC_POSITION getIcPosition() {
        return icPosition;
    }

    public static ANTENNA_POSITION getAntennaPosition() {
        return antennaPosition;
    }
}
