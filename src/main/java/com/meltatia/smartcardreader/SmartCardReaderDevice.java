/*
 * Contract for the contact card reader: it is opened by logical id, optionally with an auth method
 * code, and reports card insertion and removal either blocking through the wait methods or through
 * an OperationListener, each bounded by a timeout.
 */
package com.meltatia.smartcardreader;

import com.meltatia.Device;
import com.meltatia.DeviceException;
import com.meltatia.OperationListener;

/**
 * The contact IC card and PSAM reader.
 */
public interface SmartCardReaderDevice extends Device {

    void listenForCardAbsent(OperationListener listener, int timeout) throws DeviceException;

    void listenForCardPresent(OperationListener listener, int timeout) throws DeviceException;

    void open(int logicalID);

    void open(int logicalID, int authMethodCode) throws DeviceException;

    SmartCardReaderOperationResult waitForCardAbsent(int timeout) throws DeviceException;

    SmartCardReaderOperationResult waitForCardPresent(int timeout) throws DeviceException;
}
