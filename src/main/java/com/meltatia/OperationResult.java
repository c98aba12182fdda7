package com.meltatia;

/**
 * The result of an operation that a device ran in the background.
 */
public interface OperationResult {
    int getResultCode();
}
