/*
 * Singleton command carrying the byte 0x96, read back through MdbCommand.getValue.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

public final class CashlessActive extends MdbCommand {

    public static final CashlessActive INSTANCE = new CashlessActive();

    private CashlessActive(){
        super((byte) 0x96);
    }

}
