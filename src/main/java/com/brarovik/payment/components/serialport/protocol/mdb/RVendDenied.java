/*
 * Represents the vend denied response, identified by the single byte 6 and carrying no payload.
 * getBytes asks MdbSerialProtocolNative.packSimpleResponse to encode the start byte. parseData
 * only checks that an incoming frame is exactly that one byte, and no fields are stored.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

import com.brarovik.payment.components.serialport.jni.MdbSerialProtocolNative;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RVendDenied extends MdbData {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    public static final byte START = 6;

    public RVendDenied() {
        // Mask 1 selects the default null for bytes.
        this((byte[]) null, 1, (DefaultConstructorMarker) null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public RVendDenied(byte[] bytes) {
        super(bytes, false, 2, (DefaultConstructorMarker) null);
    }

    public RVendDenied(byte[] bytes, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : bytes);
    }

    @Override
    public byte[] getBytes() {
        // Only the start byte goes to the native packer; any framing it adds is decided there.
        byte[] packSimpleResponse = MdbSerialProtocolNative.packSimpleResponse(START);
        return packSimpleResponse;
    }

    @Override
    public void parseData(byte[] data) {
        try {
            // Checking the length first ensures data[0] exists before the comparison; an empty
            // array fails here.
            if (data.length != 1) {
                throw new Exception("invalid data length:{" + data.length + '}');
            } else if (data[0] != START) {
                throw new Exception(String.format(Locale.ENGLISH, "invalid start %02x", Arrays.copyOf(new Object[]{Byte.valueOf(data[0])}, 1)));
            }
        } catch (Throwable thrown) {
            // Rethrows unwrapped, so callers receive the plain Exception raised above.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast passes the original throwable through without wrapping.
        throw (T) thrown;
    }
}
