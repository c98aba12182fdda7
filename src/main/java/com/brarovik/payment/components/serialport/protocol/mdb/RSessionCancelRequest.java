/*
 * Represents the session cancel request, a one-byte message whose only content is the start byte
 * 4. getBytes returns that byte directly. parseData accepts only a one-byte frame holding 4.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RSessionCancelRequest extends MdbData {
    public static final Companion Companion = new Companion(null);
    public static final byte START = 4;

    public RSessionCancelRequest() {
        // Mask 1 selects the default null for bytes.
        this(null, 1, null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public RSessionCancelRequest(byte[] bytes) {
        super(bytes, false, 2, null);
    }

    public RSessionCancelRequest(byte[] bytes, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : bytes);
    }

    @Override // com.brarovik.payment.components.serialport.protocol.mdb.MdbData
    public byte[] getBytes() {
        // Encoded locally rather than through the native packer, so the frame is always this
        // single byte.
        return new byte[]{START};
    }

    @Override // com.brarovik.payment.components.serialport.protocol.mdb.MdbData
    public void parseData(byte[] data) {
        try {
            // Checking the length first ensures data[0] exists before it is compared; an empty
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
