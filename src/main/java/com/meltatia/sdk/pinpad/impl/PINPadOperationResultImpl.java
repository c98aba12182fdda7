/*
 * A mutable PINPadOperationResult: a result code and PIN block are set through setters and read
 * through the interface getters, with defaults of 0 and null until set.
 */
package com.meltatia.sdk.pinpad.impl;

import com.meltatia.pinpad.PINPadOperationResult;

public class PINPadOperationResultImpl implements PINPadOperationResult {
    private int resultCode;
    /**
     * getEncryptedPINBlock returns this same array reference, so changes a caller makes to it show
     * here.
     */
    private byte[] pinBlock;

    @Override
    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public byte[] getEncryptedPINBlock() {
        return pinBlock;
    }

    public void setPINBlock(byte[] pinBlock) {
        this.pinBlock = pinBlock;
    }
}
