/*
 * Holds the revalue limit amount message (first byte 15) with one monetary value. The amount width
 * depends on expandCurrencyMode: 2 bytes normally, 4 bytes when the mode is set. parseData reads
 * the amount using that width. getBytes passes the object to
 * MdbSerialProtocolNative.packRevalueLimitAmount. The mode is fixed at construction, so a parser
 * must be built with the mode the peer uses.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

import kotlin.collections.ArraysKt;

import com.brarovik.payment.components.serialport.jni.MdbSerialProtocolNative;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.keepalive.MoneyUtils;

public final class RRevalueLimitAmount extends MdbData {
    public static final Companion Companion = new Companion(null);
    public static final byte START = 15;
    /**
     * Final; it decides the frame length parseData accepts for this instance.
     */
    private final boolean expandCurrencyMode;
    private Long limitAmount;

    public RRevalueLimitAmount() {
        // Mask 3 selects both defaults: null bytes and expandCurrencyMode false.
        this(null, false, 3, null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final boolean getExpandCurrencyMode() {
        return this.expandCurrencyMode;
    }

    public final Long getLimitAmount() {
        return this.limitAmount;
    }

    public final void setLimitAmount(Long limitAmount) {
        this.limitAmount = limitAmount;
    }

    public RRevalueLimitAmount(byte[] bytes, boolean expandCurrencyMode) {
        super(bytes, false, 2, null);
        this.expandCurrencyMode = expandCurrencyMode;
    }

    public RRevalueLimitAmount(byte[] bytes, boolean expandCurrencyMode, int mask, DefaultConstructorMarker marker) {
        // Mask bit 1 nulls bytes and bit 2 forces expandCurrencyMode to false.
        this((mask & 1) != 0 ? null : bytes, (mask & 2) != 0 ? false : expandCurrencyMode);
    }

    @Override // com.brarovik.payment.components.serialport.protocol.mdb.MdbData
    public byte[] getBytes() {
        byte[] packRevalueLimitAmount = MdbSerialProtocolNative.packRevalueLimitAmount(this);
        return packRevalueLimitAmount;
    }

    @Override // com.brarovik.payment.components.serialport.protocol.mdb.MdbData
    public void parseData(byte[] data) {
        try {
            // i is the whole frame length: 1 start byte plus 2 amount bytes, or plus 4 bytes in
            // expanded mode, giving 3 or 5.
            int i = 3;
            if (this.expandCurrencyMode) {
                i = 5;
            }
            if (data.length != i) {
                throw new Exception("invalid data length:{" + data.length + '}');
            } else if (data[0] == START) {
                // The end index i is exclusive, so bytes 1 to i-1 are converted; for example, with
                // a 5-byte frame, bytes 1 to 4 go to MoneyUtils.bytesToLong.
                this.limitAmount = Long.valueOf(MoneyUtils.bytesToLong(ArraysKt.copyOfRange(data, 1, i)));
            } else {
                throw new Exception(String.format(Locale.ENGLISH, "invalid start %02x", Arrays.copyOf(new Object[]{Byte.valueOf(data[0])}, 1)));
            }
        } catch (Throwable thrown) {
            // Rethrows unwrapped, so the length or start-byte Exception reaches the caller
            // directly.
            throw sneakyThrow(thrown);
        }
    }

    public String toString() {
        return "RRevalueLimitAmount(expandCurrencyMode=" + this.expandCurrencyMode + ", limitAmount=" + this.limitAmount + ')';
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable propagate unchanged.
        throw (T) thrown;
    }
}
