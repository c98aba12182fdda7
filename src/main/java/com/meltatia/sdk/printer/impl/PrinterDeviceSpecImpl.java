/*
 * Reports fixed capabilities for a single printer with ID 0. That ID gets a width of 384, a base
 * font height of 24, a list of barcode format names and density support, while any other ID gets
 * 0, null or false. Paper cutting is reported as unsupported for every ID. The lookups that check
 * the ID log it on entry and a marker on exit.
 */
package com.meltatia.sdk.printer.impl;

import com.meltatia.printer.PrinterDeviceSpec;
import com.meltatia.sdk.util.Debug;

import logging.ErrorLogger;

public class PrinterDeviceSpecImpl implements PrinterDeviceSpec{
    private static final int PRINT_HEIGHT = 24;
    private static final int PRINT_WIDTH = 384;

    @Override
    public int getCounts() {
        // Only one printer is reported, matching the single ID 0 that the lookups accept.
        return 1;
    }

    @Override
    public int getWidth(int printerID) {
        ErrorLogger.m(printerID, "<<<<< PrinterDeviceSpecImpl getWidth ,printerID");
        if (printerID == 0) {
            Debug.debug(" PrinterDeviceSpecImpl getWidth>>>>>");
            return PRINT_WIDTH;
        }
        Debug.debug(" PrinterDeviceSpecImpl getWidth>>>>>");
        return 0;
    }

    @Override
    public String[] getBarCodeFormat(int printerID) {
        ErrorLogger.m(printerID, "<<<<< PrinterDeviceSpecImpl getBarCodeFormat ,printerID");
        // Stays null for any ID other than 0, so callers get null rather than an empty array.
        String[] barCodeType = null;
        if (printerID == 0) {
            // The order matches the bcType numbers in BarCodeUtil.buildBitMatrix: index 0 is UPC-A
            // through index 7 CODE93, and CODE128 at index 8 falls to that method's default
            // branch.
            barCodeType = new String[] { "UPC-A", "UPC-E",
                    "JAN13", "JAN8", "CODE39",
                    "ITF", "CODABAR", "CODE93",
                    "CODE128" };
        }

        Debug.debug(" PrinterDeviceSpecImpl getBarCodeFormat>>>>>");
        return barCodeType;
    }

    @Override
    public boolean canCutPaper(int printerID) {
        return false;
    }

    @Override
    public boolean canSetDensity(int printerID) {
        ErrorLogger.m(printerID, "<<<<< PrinterDeviceSpecImpl canSetDensity ,printerID");
        boolean isCanSetDensity = false;
        if (printerID == 0) {
            isCanSetDensity = true;
        }
        Debug.debug(" PrinterDeviceSpecImpl canSetDensity>>>>>");
        return isCanSetDensity;
    }

    @Override
    public int getBaseFontHeight(int printerID) {
        ErrorLogger.m(printerID, "<<<<< PrinterDeviceSpecImpl getBaseFontHeight ,printerID");
        int baseFontHeight = 0;
        if (printerID == 0) {
            baseFontHeight =  PRINT_HEIGHT;
        }

        Debug.debug(" PrinterDeviceSpecImpl getBaseFontHeight>>>>>");
        return baseFontHeight;
    }
}
