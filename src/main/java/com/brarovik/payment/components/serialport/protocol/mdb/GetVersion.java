/*
 * Singleton command whose only state is the byte 0x92.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

public final class GetVersion extends MdbCommand {

    public static final GetVersion INSTANCE = new GetVersion();

    private GetVersion(){
        super((byte) 0x92);
    }

}
