package com.meltatia.extboard;

import com.meltatia.OperationResult;

/**
 * The data an ext board read returned.
 */
public interface ExtBoardOperationResult extends OperationResult {

    int getDataLength();

    byte[] getData();
}
