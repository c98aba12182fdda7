/*
 * Defines a shared MdbCommand instance with command byte 0x15, plus two nested holders of byte
 * constants: sub-command values to send with it and response codes to match against. Each class
 * has a private constructor, so its INSTANCE is the only object of that class.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

/**
 * 0x15
 */
public final class Revalue extends MdbCommand {

    public static final class SubCommand {
        public static final SubCommand INSTANCE = new SubCommand();

        private SubCommand() {
        }

        public static final byte RevalueRequest = 0x00;
        public static final byte RevalueLimitRequest = 0x01;

    }

    public static final class Response {
        public static final Response INSTANCE = new Response();

        private Response() {
        }

        public static final byte RevalueApproved = (byte) 0x0D;
        public static final byte RevalueDenied = (byte) 0x0E;
    }

    public static final Revalue INSTANCE = new Revalue();

    private Revalue() {
        super((byte) 0x15, null);
    }
}
