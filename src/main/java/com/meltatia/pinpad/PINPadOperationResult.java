package com.meltatia.pinpad;

import com.meltatia.OperationResult;

/**
 * The result of a PIN entry: the PIN block, when a PIN was entered.
 */
public interface PINPadOperationResult extends OperationResult {

    byte[] getEncryptedPINBlock();
}
