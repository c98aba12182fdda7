/*
 * Singleton command with byte 0x17, plus SubCommand holding byte codes for the expansion
 * operations: ID request, user file read and write, time and date write, option enabling,
 * diagnostics, and five FTL codes descending from 0xFE to 0xFA. SubCommand's private constructor
 * leaves INSTANCE as its only object.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

public final class Expansion extends MdbCommand {

    public static final Expansion INSTANCE = new Expansion();

    private Expansion() {
        super((byte) 0x17);
    }

    public static final class SubCommand {
        public static final byte RequestId = (byte) 0x00;
        public static final byte ReadUserFile = (byte) 0x01;
        public static final byte WriteUserFile = (byte) 0x02;
        public static final byte WriteTimeDate = (byte) 0x03;
        public static final byte OptionFeatureEnabled = (byte) 0x04;
        public static final byte Diagnostics = (byte) 0xFF;
        public static final byte FTLReqToSend = (byte) 0xFE;
        public static final byte FTLOkToSend = (byte) 0xFD;
        public static final byte FTLSendBlock = (byte) 0xFC;
        public static final byte FTLRetryDeny = (byte) 0xFB;
        public static final byte FTLReqToRcv = (byte) 0xFA;

        public static final SubCommand INSTANCE = new SubCommand();

        private SubCommand(){}
    }
}
