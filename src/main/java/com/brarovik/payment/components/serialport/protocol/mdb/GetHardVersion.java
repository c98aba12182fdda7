/*
 * Singleton command carrying the byte 0x93, exposed through MdbCommand.getValue.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

public final class GetHardVersion extends MdbCommand {

    public static final GetHardVersion INSTANCE = new GetHardVersion();

    private GetHardVersion(){
        super((byte) 0x93);
    }
}
