/*
 * Holds the outcome of a scan: an integer result code plus decoded text and an image, both of
 * which stay null until their setters are called.
 */
package com.meltatia.advance.ext.scanner;

import android.graphics.Bitmap;

public class ScanResult {
    /**
     * Failures use negative codes, SCAN_SUCCESS is 1 and CUSTOM_CANCEL is 0; the constructor and
     * setResultCode accept any int without checking it against these.
     */
    public static final int ERROR_SCAN_TIME_OUT = -3;
    public static final int ERROR_DEVICE_OPEN_FAILED = -2;
    public static final int ERROR_OPEN_AGAIN = -1;
    public static final int CUSTOM_CANCEL = 0;
    public static final int SCAN_SUCCESS = 1;

    public static final int ERROR_PARAMETER = -4;

    public static final int ERROR_UNKNOWN = -999;
    private int resultCode;
    private String text = null;
    private Bitmap bitmap = null;

    public ScanResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public String toString() {
        // Unset fields print as null, and the bitmap is labelled decodeBitmap.
        return "resultCode = " + resultCode + ",\n text = " + text + ",\n decodeBitmap = " + bitmap + " ";
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

}
