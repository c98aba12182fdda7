package com.meltatia;

/**
 * Receives the result of a listenForXxx call on its own thread.
 */
public interface OperationListener {
    void handleResult(OperationResult result);
}
