package com.meltatia.rfcardreader;

import com.meltatia.OperationResult;
import com.meltatia.card.Card;

/**
 * The result of a wait on the contactless reader: the card found, when one was.
 */
public interface RFCardReaderOperationResult extends OperationResult {

    Card getCard();
}
