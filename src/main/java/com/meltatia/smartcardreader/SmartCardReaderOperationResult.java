package com.meltatia.smartcardreader;

import com.meltatia.OperationResult;

/**
 * The result of waiting for a card in the contact reader.
 */
public interface SmartCardReaderOperationResult extends OperationResult {
}
