/*
 * Defines a single Reader command, built on MdbCommand with the code byte 20. Nested holders group
 * its subcommand byte values and one response byte value as constants.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

public final class Reader extends MdbCommand {
    public static final Reader INSTANCE = new Reader();

    public static final class Response {

        public static final Response INSTANCE = new Response();

        public static final byte Cancelled = 8;

        private Response() {
        }
    }

    public static final class SubCommand {

        public static final SubCommand INSTANCE = new SubCommand();

        public static final byte DataEntryResponse = 3;
        public static final byte ReaderCancel = 2;
        public static final byte ReaderDisable = 0;
        public static final byte ReaderEnable = 1;

        private SubCommand() {
        }
    }

    private Reader() {
        // The private constructor keeps INSTANCE as the only Reader, and it passes 20 as its
        // command byte to MdbCommand.
        super((byte) 20, null);
    }
}
