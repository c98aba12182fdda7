/*
 * The contactless reader is opened with a logical id and a mode, then waits for a card to arrive
 * or leave. The waitFor calls block and return an RFCardReaderOperationResult, while the listenFor
 * calls return at once and deliver the result to an OperationListener on its own thread. Low-power
 * card detection is switched separately.
 */
package com.meltatia.rfcardreader;

import com.meltatia.Device;
import com.meltatia.DeviceException;
import com.meltatia.OperationListener;

/**
 * The contactless card reader.
 */
public interface RFCardReaderDevice extends Device {

    void open(int logicalID, int mode) throws DeviceException;

    void listenForCardPresent(OperationListener listener, int timeout) throws DeviceException;

    /**
     * The result's getCard gives the card found, when one was.
     */
    RFCardReaderOperationResult waitForCardPresent(int timeout) throws DeviceException;

    void listenForCardAbsent(OperationListener listener, int timeout) throws DeviceException;

    RFCardReaderOperationResult waitForCardAbsent(int timeout) throws DeviceException;

    /**
     * Neither low-power call throws DeviceException; each returns a boolean instead.
     */
    boolean enableLowPowerCardDetect();

    boolean disableLowPowerCardDetect();
}
