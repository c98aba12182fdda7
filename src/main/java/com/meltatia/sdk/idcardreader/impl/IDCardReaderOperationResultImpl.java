/*
 * Holds the outcome of one card wait: the IDCard that was read, or null, and an integer result
 * code starting at 0. The reader sets it to 1 on success or to a mapped error code.
 */
package com.meltatia.sdk.idcardreader.impl;

import com.unionpay.meltatia.idcardreader.IDCard;
import com.unionpay.meltatia.idcardreader.IDCardReaderOperationResult;

public class IDCardReaderOperationResultImpl implements IDCardReaderOperationResult {
    private IDCard card = null;
    private int resultCode = 0;

    public IDCard getIDCard() {
        return this.card;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setIDCard(IDCard baseIDCard) {
        this.card = baseIDCard;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
