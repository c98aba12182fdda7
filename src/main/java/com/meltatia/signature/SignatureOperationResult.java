package com.meltatia.signature;

import com.meltatia.OperationResult;

/**
 * The result of a signature taken on the pad.
 */
public interface SignatureOperationResult extends OperationResult {
}
