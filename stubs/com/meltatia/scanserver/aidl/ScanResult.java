package com.meltatia.scanserver.aidl;

import android.graphics.Bitmap;

/**
 * Stand-in for the scan server's result parcel: the code (1 found, -3 time out, 0 cancelled),
 * the decoded text and the camera frame it was found in.
 */
public class ScanResult {
    private final int resultCode;
    private final String text;
    private final Bitmap decodeBitmap;

    public ScanResult(int resultCode, String text, Bitmap decodeBitmap) {
        this.resultCode = resultCode;
        this.text = text;
        this.decodeBitmap = decodeBitmap;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getText() {
        return text;
    }

    public Bitmap getDecodeBitmap() {
        return decodeBitmap;
    }
}
