package com.meltatia.serialport;

import com.meltatia.OperationResult;

/**
 * The data a serial read returned.
 */
public interface SerialPortOperationResult extends OperationResult {

    int getDataLength();

    byte[] getData();

}
