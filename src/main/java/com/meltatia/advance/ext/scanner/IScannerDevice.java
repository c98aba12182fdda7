/*
 * Offers two ways to scan. scanBarcode blocks and returns one ScanResult, while startScan hands
 * each barcode it finds to the callback until stopScan. Open the manager first, as for any
 * IAdvanceDevice.
 */
package com.meltatia.advance.ext.scanner;

import com.meltatia.advance.ext.IAdvanceDevice;
import com.meltatia.DeviceException;
import com.meltatia.advance.ext.sdk.scanner.impl.ScanType;

/**
 * The camera barcode / QR scanner of the scan server app.
 */
public interface IScannerDevice extends IAdvanceDevice {

    ScanType getScanType(int index) throws DeviceException;

    ScanResult scanBarcode(ScanParameter parameter) throws DeviceException;

    /**
     * Returns at once; results arrive through IScanCallBack.foundBarcode rather than as a return
     * value.
     */
    void startScan(ScanParameter parameter, IScanCallBack callBack) throws DeviceException;

    boolean stopScan() throws DeviceException;
}
