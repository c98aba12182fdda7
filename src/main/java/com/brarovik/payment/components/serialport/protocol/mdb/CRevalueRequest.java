/*
 * Encodes and decodes a revalue frame: start byte 0x00 followed by the amount in two or four
 * bytes. The width depends on expandCurrencyMode, which is fixed at construction. getBytes needs
 * revalueAmount set by the value constructor, the setter or parseData, or unboxing throws
 * NullPointerException. parseData checks the length and the start byte before storing the amount.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

import app.keepalive.MoneyUtils;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Arrays;
import java.util.Locale;

public final class CRevalueRequest extends MdbData {

    private final boolean expandCurrencyMode;

    /**
     * Held as Long, but getBytes encodes only its int-cast value.
     */
    private Long revalueAmount;

    /**
     * Every frame begins with this zero byte.
     */
    public static final byte START = 0x00;

    public static final Companion Companion = new Companion(null);

    public CRevalueRequest(byte[] bytes, boolean expandCurrencyMode) {
        super(bytes, false, 2, null);
        this.expandCurrencyMode = expandCurrencyMode;
    }

    // Default-argument bridge: bit 0 of mask defaults bytes, bit 1 defaults expandCurrencyMode.
    public CRevalueRequest(byte[] bytes, boolean expandCurrencyMode, int mask, DefaultConstructorMarker marker) {
        this(
            (mask & 1) != 0 ? null : bytes,
            (mask & 2) != 0 ? false : expandCurrencyMode
        );
    }

    public CRevalueRequest() {
        // Mask 3 applies both defaults: null bytes and standard mode.
        this(null, false, 3, null);
    }

    public final boolean getExpandCurrencyMode() {
        return expandCurrencyMode;
    }

    @Override
    public byte[] getBytes() {
        // Standard mode keeps bytes 2..3 of the intToBytes array and expanded mode keeps all four,
        // giving a 3- or 5-byte frame.
        final int expandOffset = expandCurrencyMode ? 0 : 2;
        final int expandSize = expandCurrencyMode ? 4 : 2;
        byte[] start = new byte[]{START};
        Long amount = revalueAmount;
        byte[] intToBytes = MoneyUtils.intToBytes((int) amount.longValue());
        byte[] copyRange = ArraysKt.copyOfRange(intToBytes, expandOffset, expandOffset + expandSize);
        // The clone-and-copy steps below append the amount bytes after the start byte.
        byte[] head = (byte[]) start.clone();
        byte[] tail = (byte[]) copyRange.clone();
        int length = head.length;
        byte[] copyOf = Arrays.copyOf(head, length + tail.length);
        System.arraycopy(tail, 0, copyOf, length, tail.length);
        return copyOf;
    }

    @Override
    public void parseData(byte[] data) {
        try {
            // Here expandSize is the full frame length, not the amount width: 5 in expanded mode,
            // 3 in standard mode.
            int expandSize = expandCurrencyMode ? 5 : 3;

            if (data.length != expandSize) {
                StringBuilder all = new StringBuilder();
                all.append("invalid data length:{");
                all.append(data.length);
                all.append('}');
                throw new Exception(all.toString());
            }

            if (data[0] != START) {
                throw new Exception(String.format(Locale.ENGLISH, "invalid start %02x", Arrays.copyOf(new Object[]{Byte.valueOf(data[0])}, 1)));
            }

            CRevalueRequest cRevalueRequest = this;
            // Amount bytes run from index 1 to the end: two in standard mode, four in expanded
            // mode.
            byte[] copyRange = ArraysKt.copyOfRange(data, 1, expandSize);
            cRevalueRequest.revalueAmount = MoneyUtils.bytesToLong(copyRange);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final Long getRevalueAmount() {
        return revalueAmount;
    }

    public final void setRevalueAmount(Long revalueAmount) {
        this.revalueAmount = revalueAmount;
    }

    public CRevalueRequest(long revalueAmount, boolean expandCurrencyMode) {
        // Mask 1 defaults bytes to null and keeps the given mode. The amount is then set so that
        // getBytes can run.
        this(null, expandCurrencyMode, 1, null);
        this.revalueAmount = revalueAmount;
    }

    // Default-argument bridge: bit 1 of mask defaults expandCurrencyMode.
    public CRevalueRequest(long revalueAmount, boolean expandCurrencyMode, int mask, DefaultConstructorMarker marker) {
        this(
            revalueAmount,
            (mask & 2) != 0 ? false : expandCurrencyMode
        );
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
