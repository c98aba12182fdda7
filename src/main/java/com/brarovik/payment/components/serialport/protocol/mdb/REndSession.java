/*
 * Represents the one-byte MDB End Session response, start byte 0x07. Parsing accepts only that
 * single byte, and packing goes through MdbSerialProtocolNative.packSimpleResponse.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

import com.brarovik.payment.components.serialport.jni.MdbSerialProtocolNative;

import java.util.Locale;

/**
 * End Session.
 */
public final class REndSession extends MdbData {
    public static final byte START = 0x07;

    public REndSession() {
        this(null);
    }

    /**
     * Validating this frame needs no level or mode, so the bytes are passed directly to the
     * superclass.
     */
    public REndSession(final byte[] bs) {
        super(bs);
    }

    @Override
    public void parseData(byte[] data) {
        if (data.length != 1) {
            throw sneakyThrow(new Exception("invalid data length:{" + data.length + '}'));
        }

        if (data[0] != START) {
            throw sneakyThrow(new Exception(String.format(Locale.ENGLISH, "invalid start %02x", data[0])));
        }
    }

    @Override
    public byte[] getBytes() {
        return MdbSerialProtocolNative.packSimpleResponse(START);
    }

    /**
     * Throws a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Allows parseData to throw a checked Exception without a throws clause.
        throw (T) thrown;
    }
}
