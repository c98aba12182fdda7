/*
 * Contract for a serial port opened by logical id: it sets line parameters, flow control and RTS,
 * reads CTS and RTS, and writes bytes. Reads take an expected length and a timeout and run in one
 * of two ways: blocking in waitForRead, which returns a SerialPortOperationResult with the bytes,
 * or asynchronously through an OperationListener passed to listenForRead.
 */
package com.meltatia.serialport;

import com.meltatia.Device;
import com.meltatia.DeviceException;
import com.meltatia.OperationListener;

/**
 * A serial port of the terminal (RS-232, USB serial, virtual ports), opened by logical id.
 */
public interface SerialPortDevice extends Device {

    void open(int logicalId);

    void changeFlowControlMode(int modeConstant) throws DeviceException;

    void changeRTS(boolean RTSListenEnable) throws DeviceException;

    void changeSerialPortParams(int baudrate, int dataBit, int parity, int stopBit) throws DeviceException;

    int getBaudRate() throws DeviceException;

    int getDataBits();

    int getFlowControlMode() throws DeviceException;

    int getParity();

    int getStopBits();

    void listenForRead(int expectedLength, OperationListener listener, int timeout) throws DeviceException;

    void resetUsbHub();

    boolean retrieveCTS() throws DeviceException;

    boolean retrieveRTS() throws DeviceException;

    SerialPortOperationResult waitForRead(int expectedLength, int timeout) throws DeviceException;

    void write(byte[] data, int offset, int length) throws DeviceException;
}
