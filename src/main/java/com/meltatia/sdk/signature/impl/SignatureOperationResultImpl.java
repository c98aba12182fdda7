/*
 * Mutable holder behind SignatureOperationResult: the setters store a result code, the signature
 * bitmap, its compressed bytes and a length, and the getters return each one as stored, which is 0
 * or null until set.
 */
package com.meltatia.sdk.signature.impl;

import android.graphics.Bitmap;

import com.meltatia.signature.SignatureOperationResult;

public class SignatureOperationResultImpl implements SignatureOperationResult {
    private int resultCode;
    private Bitmap signature;
    /**
     * The caller's array itself is kept, not a copy, so later writes to that array show up through
     * getSignatureCompressData.
     */
    private byte[] signatureCompressData;
    /**
     * This is stored on its own, and nothing here checks it against signatureCompressData.length.
     */
    private int signatureLength;

    @Override
    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public Bitmap getSignature() {
        return signature;
    }

    public void setSignature(Bitmap signature) {
        this.signature = signature;
    }

    @Override
    public byte[] getSignatureCompressData() {
        return signatureCompressData;
    }

    public void setSignatureCompressData(byte[] signatureCompressData) {
        this.signatureCompressData = signatureCompressData;
    }

    @Override
    public int getSignatureLength() {
        return signatureLength;
    }

    public void setSignatureLength(int signatureLength) {
        this.signatureLength = signatureLength;
    }
}
