/*
 * Defines one shared MdbCommand instance, reachable only through INSTANCE, with command byte 0x10.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

/**
 * 0x10
 */
public final class Reset extends MdbCommand {
    public static final Reset INSTANCE = new Reset();

    private Reset() {
        super((byte) 0x10, null);
    }
}
