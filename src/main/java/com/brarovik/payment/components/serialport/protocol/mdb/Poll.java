/*
 * Singleton command with byte 0x12, plus Response, a holder of byte constants that name each
 * response code. The codes run from 0x00 to 0x16 skipping 0x0C, then from 0x1B to 0x20, and end
 * with 0xFF. Response's private constructor leaves INSTANCE as its only object, and the constants
 * are compile-time values used without it.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

public final class Poll extends MdbCommand {

    public static final Poll INSTANCE = new Poll();

    private Poll(){
        super((byte) 0x12);
    }

    public static final class Response {
        public static final byte JustReset =            0x00;
        public static final byte ReaderConfigData =     0x01;
        public static final byte DisplayRequest =       0x02;
        public static final byte BeginSession =         0x03;
        public static final byte SessionCancelRequest = 0x04;
        public static final byte VendApproved =         0x05;
        public static final byte VendDenied =           0x06;
        public static final byte EndSession =           0x07;
        public static final byte Cancelled =            0x08;
        public static final byte PeripheralID =         0x09;
        public static final byte MalfunctionOrError =   0x0A;
        public static final byte CmdOutOfSequence =     0x0B;
        public static final byte RevalueApproved =      0x0D;
        public static final byte RevalueDenied =        0x0E;
        public static final byte RevalueLimitAmount =   0x0F;
        public static final byte UserFileData =         0x10;
        public static final byte TimeDateRequest =      0x11;
        public static final byte DataEntryRequest =     0x12;
        public static final byte DataEntryCancel =      0x13;
        public static final byte SelectionRequest =     0x14;
        public static final byte CouponReport =         0x15;
        public static final byte AH1 =                  0x16;

        public static final byte FTLREQTORCV =          0x1B;
        public static final byte FTLRETRYOrDENY =       0x1C;
        public static final byte FTLSENDBLOCK =         0x1D;
        public static final byte FTLOKTOSEND =          0x1E;
        public static final byte FTLREQTOSEND =         0x1F;
        public static final byte FEH =                  0x20;
        /**
         * The cast is required because 0xFF lies outside the byte range. The stored value is -1,
         * which equals a received 0xFF byte compared as a Java byte, but not an int masked with
         * 0xFF.
         */
        public static final byte DiagnosticResponse =   (byte) 0xFF;

        public static final Response INSTANCE = new Response();

        private Response(){}
    }
}
