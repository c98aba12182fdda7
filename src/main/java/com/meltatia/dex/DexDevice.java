/*
 * Declares DEX device operations: opening with model, parameter and file strings, reading audit
 * data, writing configuration data and setting baud rate.
 */
package com.meltatia.dex;

import com.meltatia.Device;

public interface DexDevice extends Device {

    void open(String model, String param, String dexfile);

    int readAuditData(byte[] buff, int offset, int copysize);

    void writeConfigData(byte[] buff, int offset, int len);

    void setBaudRate(int baudRate);
}
