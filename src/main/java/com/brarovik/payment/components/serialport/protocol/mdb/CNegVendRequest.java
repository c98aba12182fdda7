/*
 * Encodes and decodes a frame made of START byte 0x06, an item value of two or four bytes, and a
 * two-byte item number. getBytes reads itemValue and itemNumber; both must be set by the value
 * constructor, the setters or an earlier parseData, or unboxing throws NullPointerException.
 * parseData checks the length and the start byte before filling the same two fields.
 * expandCurrencyMode is fixed at construction and sets the value width in both directions.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

import app.keepalive.MoneyUtils;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Arrays;
import java.util.Locale;

public final class CNegVendRequest extends MdbData {

    /**
     * True gives a four-byte item value and false a two-byte one. The item number is two bytes in
     * both modes.
     */
    private final boolean expandCurrencyMode;

    private Long itemValue;
    private Integer itemNumber;

    public static final byte START = 0x06;

    public static final Companion Companion = new Companion(null);

    public CNegVendRequest(byte[] bytes, boolean expandCurrencyMode) {
        super(bytes, false, 2, null);
        this.expandCurrencyMode = expandCurrencyMode;
    }

    // Default-argument bridge: bit 0 of mask defaults bytes, bit 1 defaults expandCurrencyMode.
    public CNegVendRequest(byte[] bytes, boolean expandCurrencyMode, int mask, DefaultConstructorMarker marker) {
        this(
            (mask & 1) != 0 ? null : bytes,
            (mask & 2) != 0 ? false : expandCurrencyMode
        );
    }

    public CNegVendRequest() {
        // Mask 3 applies both defaults: null bytes and standard mode.
        this(null, false, 3, null);
    }

    public final boolean getExpandCurrencyMode() {
        return expandCurrencyMode;
    }

    @Override
    public byte[] getBytes() {
        // Standard mode keeps bytes 2..3 of the intToBytes array, and expanded mode keeps all
        // four. The long value is cast to int first, so only its low 32 bits survive.
        final int expandOffset = expandCurrencyMode ? 0 : 2;
        final int expandSize = expandCurrencyMode ? 4 : 2;
        byte[] byteArray = new byte[]{START};
        Long value = itemValue;
        byte[] intToBytes = MoneyUtils.intToBytes((int) value.longValue());
        byte[] copyRange = ArraysKt.copyOfRange(intToBytes, expandOffset, expandOffset + expandSize);
        // The clone-and-copy steps below append copyRange after the start byte, giving 1 +
        // expandSize bytes.
        byte[] head = (byte[]) byteArray.clone();
        byte[] tail = (byte[]) copyRange.clone();
        int length = head.length;
        byte[] copyOf = Arrays.copyOf(head, length + tail.length);
        System.arraycopy(tail, 0, copyOf, length, tail.length);
        byteArray = copyOf;

        Integer number = itemNumber;
        byte[] intToBytes2 = MoneyUtils.intToBytes(number.intValue());
        // The item number always takes two bytes, bytes 2..3 of its array, whatever the mode. The
        // whole frame is 5 bytes in standard mode or 7 in expanded mode.
        byte[] copyRange2 = ArraysKt.copyOfRange(intToBytes2, 2, 4);
        byte[] head2 = (byte[]) byteArray.clone();
        byte[] tail2 = (byte[]) copyRange2.clone();
        int length2 = head2.length;
        byte[] copyOf2 = Arrays.copyOf(head2, length2 + tail2.length);
        System.arraycopy(tail2, 0, copyOf2, length2, tail2.length);
        byteArray = copyOf2;

        return byteArray;
    }

    @Override
    public void parseData(byte[] data) {
        try {
            int expandSize = expandCurrencyMode ? 4 : 2;

            // The expected length is the start byte, the value and the two-byte item number: 2 + 3
            // = 5 in standard mode, 4 + 3 = 7 in expanded mode. For example, a 6-byte frame in
            // standard mode throws "invalid data length:{6}".
            if (data.length != expandSize + 3) {
                StringBuilder all = new StringBuilder();
                all.append("invalid data length:{");
                all.append(data.length);
                all.append('}');
                throw new Exception(all.toString());
            }

            // A wrong start byte is reported in two-digit hex, for example "invalid start 03".
            if (data[0] != START) {
                throw new Exception(String.format(Locale.ENGLISH, "invalid start %02x", Arrays.copyOf(new Object[]{Byte.valueOf(data[0])}, 1)));
            }

            CNegVendRequest cNegVendRequest = this;
            // In standard mode the value comes from data[1..2] and the item number from
            // data[3..4]. In expanded mode the value comes from data[1..4] and the number from
            // data[5..6].
            byte[] copyRange = ArraysKt.copyOfRange(data, 1, expandSize + 1);
            cNegVendRequest.itemValue = MoneyUtils.bytesToLong(copyRange);
            cNegVendRequest = this;
            copyRange = ArraysKt.copyOfRange(data, expandSize + 1, expandSize + 3);
            cNegVendRequest.itemNumber = MoneyUtils.bytesToInt(copyRange);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final Long getItemValue() {
        return itemValue;
    }

    public final Integer getItemNumber() {
        return itemNumber;
    }

    public final void setItemValue(Long itemValue) {
        this.itemValue = itemValue;
    }

    public final void setItemNumber(Integer itemNumber) {
        this.itemNumber = itemNumber;
    }

    public CNegVendRequest(long itemValue, int itemNumber, boolean expandCurrencyMode) {
        // Mask 1 defaults only bytes to null and keeps the given mode. The fields are then set so
        // that getBytes can run.
        this(null, expandCurrencyMode, 1, null);
        this.itemValue = itemValue;
        this.itemNumber = itemNumber;
    }

    // Default-argument bridge: bit 2 of mask defaults expandCurrencyMode.
    public CNegVendRequest(long itemValue, int itemNumber, boolean expandCurrencyMode, int mask, DefaultConstructorMarker marker) {
        this(
            itemValue,
            itemNumber,
            (mask & 4) != 0 ? false : expandCurrencyMode
        );
    }

    @Override
    public String toString() {
        StringBuilder all = new StringBuilder();
        all.append("CNegVendRequest(");
        all.append("expandCurrencyMode=").append(expandCurrencyMode).append(", ");
        all.append("itemValue=").append(itemValue).append(", ");
        all.append("itemNumber=").append(itemNumber);
        all.append(')');
        return all.toString();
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
