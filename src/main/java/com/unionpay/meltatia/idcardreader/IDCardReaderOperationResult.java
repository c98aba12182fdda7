package com.unionpay.meltatia.idcardreader;

import com.meltatia.OperationResult;

/**
 * The result of a wait on the ID-card reader: the card read, when one was.
 */
public interface IDCardReaderOperationResult extends OperationResult {

    IDCard getIDCard();
}
