package com.meltatia.jniinterface;

/**
 * Stand-in for the native PIN pad's callback type: the pad reports each key press during PIN
 * entry to the handler an app sets with PINPadDevice.setupCallbackHandler.
 */
public interface PinPadCallbackHandler {
    void processCallback(byte[] data);
}
