/*
 * Defines a shared MdbCommand instance with command byte 0x11, plus nested holders of byte
 * constants: two sub-command values and one response code. Each class has a private constructor,
 * so its INSTANCE is the only object of that class.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

/**
 * 0x11
 */
public final class SetUp extends MdbCommand {
    public static final SetUp INSTANCE = new SetUp();

    private SetUp() {
        super((byte) 0x11, null);
    }

    public static final class SubCommand {
        public static final SubCommand INSTANCE = new SubCommand();

        private SubCommand() {
        }

        public static final byte ConfigData = (byte) 0x00;
        public static final byte MaxMinPrices = (byte) 0x01;
    }

    public static final class Response {
        public static final Response INSTANCE = new Response();

        private Response() {
        }

        public static final byte ReaderConfigData = (byte) 0x01;
    }
}
