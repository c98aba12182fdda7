/*
 * Represents the revalue-approved response, a message with no payload whose whole frame is the
 * single byte 13. getBytes builds that one byte locally, and parseData only validates a received
 * frame. No fields are stored, so one instance carries no state beyond what its superclass keeps.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RRevalueApproved extends MdbData {
    public static final Companion Companion = new Companion(null);
    public static final byte START = 13;

    public RRevalueApproved() {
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

    public RRevalueApproved(byte[] bytes) {
        super(bytes, false, 2, null);
    }

    public RRevalueApproved(byte[] bytes, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : bytes);
    }

    @Override // com.brarovik.payment.components.serialport.protocol.mdb.MdbData
    public byte[] getBytes() {
        // Built locally without the native packer, so the encoded frame is always exactly one
        // byte.
        return new byte[]{START};
    }

    @Override // com.brarovik.payment.components.serialport.protocol.mdb.MdbData
    public void parseData(byte[] data) {
        try {
            // Both the length and the start byte are checked, so a 2-byte frame beginning with 13
            // is still rejected.
            if (data.length != 1) {
                throw new Exception("invalid data length:{" + data.length + '}');
            } else if (data[0] != 13) {
                throw new Exception(String.format(Locale.ENGLISH, "invalid start %02x", Arrays.copyOf(new Object[]{Byte.valueOf(data[0])}, 1)));
            }
        } catch (Throwable thrown) {
            // Rethrows unwrapped, so callers get the plain Exception raised above.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable pass through unchanged.
        throw (T) thrown;
    }
}
