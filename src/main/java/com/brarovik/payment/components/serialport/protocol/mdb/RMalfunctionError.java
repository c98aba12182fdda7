/*
 * Represents the two-byte MDB Malfunction Error message, start byte 0x0A followed by an error code
 * byte. Parsing and packing both happen in Java.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

import kotlin.collections.ArraysKt;

import java.util.Locale;

/**
 * Malfunction Error.
 */
public final class RMalfunctionError extends MdbData {
    public static final byte START = 0x0A;

    private Byte errorCode;

    public RMalfunctionError() {
        this((byte[]) null);
    }

    public RMalfunctionError(final byte[] bs) {
        super(bs);
    }

    /**
     * Builds an outgoing message: this() leaves the frame unparsed, and then the code is stored.
     */
    public RMalfunctionError(final byte errorCode) {
        this();
        this.errorCode = errorCode;
    }

    @Override
    public void parseData(final byte[] data) {
        // Exactly two bytes are accepted, and the second one becomes errorCode without any range
        // check.
        if (data.length != 2) {
            throw sneakyThrow(new Exception("invalid data length:{" + data.length + '}'));
        }

        if (data[0] != START) {
            throw sneakyThrow(new Exception(String.format(Locale.ENGLISH, "invalid start %02x", data[0])));
        }

        errorCode = data[1];
    }

    @Override
    public byte[] getBytes() {
        // Output is always two bytes, START followed by the unboxed errorCode, so errorCode must
        // be set first.
        return ArraysKt.plus(new byte[]{START}, errorCode);
    }

    public Byte getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Byte errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "RMalfunctionError(" +
                "errorCode=" + errorCode +
                ')';
    }

    /**
     * Throws a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Lets parseData throw a checked Exception from a method that declares none.
        throw (T) thrown;
    }
}
