package com.meltatia.signature.aidl;

import android.graphics.Bitmap;

/**
 * Stand-in for the signature board's result parcel: the result code (1 signed, 2 cancelled, -4
 * time out), the signature picture and its compressed data.
 */
public class SignatureResult {
    private final int resultCode;
    private final Bitmap bitmap;
    private final byte[] signatureData;

    public SignatureResult(int resultCode, Bitmap bitmap, byte[] signatureData) {
        this.resultCode = resultCode;
        this.bitmap = bitmap;
        this.signatureData = signatureData;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public byte[] getSignatureData() {
        return signatureData;
    }

    public int getLength() {
        return signatureData == null ? 0 : signatureData.length;
    }
}
