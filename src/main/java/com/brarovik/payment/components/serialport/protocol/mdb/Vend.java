/*
 * Defines a shared MdbCommand instance with command byte 0x13, plus two nested holders of byte
 * constants: sub-command values sent with it and response codes to match against. Each class
 * exposes only its INSTANCE because its constructor is private.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

/**
 * 0x13
 */
public final class Vend extends MdbCommand {
    public static final Vend INSTANCE = new Vend();

    private Vend() {
        super((byte) 0x13, null);
    }

    public static final class SubCommand {
        public static final SubCommand INSTANCE = new SubCommand();

        private SubCommand() {
        }

        /**
         * Sub-command values run contiguously from 0x00 to 0x08, one constant per value.
         */
        public static final byte VendRequest = (byte) 0x00;
        public static final byte VendCancel = (byte) 0x01;
        public static final byte VendSuccess = (byte) 0x02;
        public static final byte VendFailure = (byte) 0x03;
        public static final byte SessionComplete = (byte) 0x04;
        public static final byte CashSale = (byte) 0x05;
        public static final byte NegativeVendRequest = (byte) 0x06;
        public static final byte SelectionDenied = (byte) 0x07;
        public static final byte CouponReply = (byte) 0x08;
    }

    public static final class Response {
        public static final Response INSTANCE = new Response();

        private Response() {
        }

        /**
         * Response codes are not contiguous: no constant here has the value 0x04, so an incoming
         * 0x04 matches none of them.
         */
        public static final byte BeginSession = (byte) 0x03;
        public static final byte VendApproved = (byte) 0x05;
        public static final byte VendDenied = (byte) 0x06;
        public static final byte EndSession = (byte) 0x07;

    }
}
