/*
 * Carries the four configuration bytes of an MDB config message. The native parser fills the
 * fields from received bytes, and getBytes builds the five-byte message to send.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

import com.brarovik.payment.components.serialport.jni.MdbSerialProtocolNative;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
public class CConfigData extends MdbData {
    /**
     * Prefix byte written before the four field bytes in getBytes.
     */
    public static final byte START = 0x00;

    /**
     * VMC level
     */
    private Byte vmcLevel;

    /**
     * Number of columns on each VMC display
     */
    private Byte columnsDisplay;

    /**
     * Number of rows on each VMC display
     */
    private Byte rowsDisplay;

    /**
     * Display information
     */
    private Byte displayInfo;

    @Override
    public byte[] getBytes() {
        // Returns null if any field was never set, for example after the no-argument constructor.
        // Callers must check the result before sending.
        if (vmcLevel != null &&
                columnsDisplay != null &&
                rowsDisplay != null &&
                displayInfo != null)
            return new byte[]{START, vmcLevel, columnsDisplay, rowsDisplay, displayInfo};

        return null;
    }

    public CConfigData() {
        super();
    }

    public CConfigData(byte vmcLevel, byte columnsDisplay, byte rowsDisplay, byte displayInfo) {
        super();
        this.vmcLevel = vmcLevel;
        this.columnsDisplay = columnsDisplay;
        this.rowsDisplay = rowsDisplay;
        this.displayInfo = displayInfo;
    }

    public CConfigData(byte[] data) {
        super(data);
    }

    /**
     * Native code writes the parsed values straight into this object's fields.
     */
    public void parseData(byte[] data) {
        MdbSerialProtocolNative.parseConfigData(data, this);
    }
}
