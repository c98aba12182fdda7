package com.meltatia;

/**
 * A device of the terminal, handed out by {@link POSTerminal#getDevice(String)}.
 */
public interface Device {

    void open() throws DeviceException;

    void close() throws DeviceException;

    void cancelRequest() throws DeviceException;

    long getUsageCount();

    long getFailCount();
}
