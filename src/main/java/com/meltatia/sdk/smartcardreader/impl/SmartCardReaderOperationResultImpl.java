/*
 * Mutable holder behind SmartCardReaderOperationResult: the setters store a result code and a
 * card, and the getters return them as stored, which is 0 and null until set.
 */
package com.meltatia.sdk.smartcardreader.impl;

import com.meltatia.card.Card;
import com.meltatia.smartcardreader.SmartCardReaderOperationResult;

public class SmartCardReaderOperationResultImpl implements SmartCardReaderOperationResult {
    private int resultCode;
    private Card card;

    @Override
    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public Card getCard() {
        return card;
    }

    public void setCard(Card card) {
        this.card = card;
    }
}
