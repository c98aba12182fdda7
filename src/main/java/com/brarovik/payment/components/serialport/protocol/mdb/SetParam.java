/*
 * Holds the one MdbCommand instance for byte 0x90; the (byte) cast stores 144 as -112.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

/**
 * 0x90
 */
public final class SetParam extends MdbCommand {
    public static final SetParam INSTANCE = new SetParam();

    private SetParam() {
        super((byte) 0x90, null);
    }
}
