package com.meltatia.printer;

import com.meltatia.DeviceSpec;


/**
 * What the printer can do: paper width, barcode formats, cutter, density, font height.
 */
public interface PrinterDeviceSpec extends DeviceSpec {

    int getCounts();

    int getWidth(int printerID);

    String[] getBarCodeFormat(int printerID);

    boolean canCutPaper(int printerID);

    boolean canSetDensity(int printerID);

    int getBaseFontHeight(int printerID);
}
