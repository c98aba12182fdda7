/*
 * Singleton command whose only state is the byte 0x91.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

public final class GetParam extends MdbCommand {

    public static final GetParam INSTANCE = new GetParam();

    private GetParam(){
        super((byte) 0x91);
    }
}
