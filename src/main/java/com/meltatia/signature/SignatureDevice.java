/*
 * Contract for the signature pad: a signature for a transaction code is awaited either blocking in
 * waitSignature or through an OperationListener, each with a timeout.
 */
package com.meltatia.signature;

import com.meltatia.Device;
import com.meltatia.DeviceException;
import com.meltatia.OperationListener;

/**
 * The signature pad.
 */
public interface SignatureDevice extends Device {

    void open(int i);

    void listenSignature(String transactionCode, OperationListener listener, int timeOut);

    SignatureOperationResult waitSignature(String transactionCode, int timeOut) throws DeviceException;
}
