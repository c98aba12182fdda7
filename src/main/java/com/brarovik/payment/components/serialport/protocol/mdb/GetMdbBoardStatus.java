/*
 * Exposes a single shared MdbCommand built from byte 0x97 and null.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

public final class GetMdbBoardStatus extends MdbCommand {
    public static final GetMdbBoardStatus INSTANCE = new GetMdbBoardStatus();

    /**
     * Private, so INSTANCE stays the sole object.
     */
    private GetMdbBoardStatus() {
        super((byte)0x97, null);
    }
}
