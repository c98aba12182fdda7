/*
 * Result of a card reader wait, carrying the card it concerns.
 */
package com.meltatia.smartcardreader;

import com.meltatia.OperationResult;
import com.meltatia.card.Card;

public interface SmartCardReaderOperationResult extends OperationResult {

    Card getCard();
}
