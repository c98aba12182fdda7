/*
 * Represents the revalue-denied response, identified by the single byte 14 and carrying no
 * payload. getBytes asks MdbSerialProtocolNative.packSimpleResponse to encode that start byte.
 * parseData only confirms that an incoming frame is exactly that one byte. No fields are kept.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

import com.brarovik.payment.components.serialport.jni.MdbSerialProtocolNative;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RRevalueDenied extends MdbData {
    public static final Companion Companion = new Companion(null);
    public static final byte START = 14;

    public RRevalueDenied() {
        // Mask 1 selects the default null for bytes, giving an instance that needs no parsing.
        this(null, 1, null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public RRevalueDenied(byte[] bytes) {
        super(bytes, false, 2, null);
    }

    public RRevalueDenied(byte[] bytes, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : bytes);
    }

    @Override // com.brarovik.payment.components.serialport.protocol.mdb.MdbData
    public byte[] getBytes() {
        // Only the start byte is passed to the native packer; whatever framing it adds is decided
        // there.
        byte[] packSimpleResponse = MdbSerialProtocolNative.packSimpleResponse(START);
        return packSimpleResponse;
    }

    @Override // com.brarovik.payment.components.serialport.protocol.mdb.MdbData
    public void parseData(byte[] data) {
        try {
            // Exactly one byte is required, so an empty array fails here before data[0] is read.
            if (data.length != 1) {
                throw new Exception("invalid data length:{" + data.length + '}');
            } else if (data[0] != 14) {
                throw new Exception(String.format(Locale.ENGLISH, "invalid start %02x", Arrays.copyOf(new Object[]{Byte.valueOf(data[0])}, 1)));
            }
        } catch (Throwable thrown) {
            // Rethrows unwrapped, so the length or start-byte Exception reaches the caller
            // directly.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast rethrows the original throwable without wrapping it.
        throw (T) thrown;
    }
}
