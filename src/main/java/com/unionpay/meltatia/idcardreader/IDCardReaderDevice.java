/*
 * Extends Device with opening by id, listening for a card through a listener, and waiting
 * synchronously for a result.
 */
package com.unionpay.meltatia.idcardreader;

import com.meltatia.Device;
import com.meltatia.DeviceException;
import com.meltatia.OperationListener;

public interface IDCardReaderDevice extends Device {
    void open(int i);

    void listenForCardPresent(OperationListener operationListener, int i) throws DeviceException;

    IDCardReaderOperationResult waitForCardPresent(int i);
}
