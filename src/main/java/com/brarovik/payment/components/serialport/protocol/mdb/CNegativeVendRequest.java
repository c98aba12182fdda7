/*
 * Encodes a frame made of start byte 6, an item value and a two-byte item number; decoding is done
 * by the native MdbSerialProtocolNative parser. Fields come from the setters. getBytes needs both
 * of them set, or unboxing throws NullPointerException. parseData passes the frame, the mode flag
 * and this object to the native parser and accepts only a zero result.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

import app.keepalive.MoneyUtils;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.brarovik.payment.components.serialport.jni.MdbSerialProtocolNative;

public final class CNegativeVendRequest extends MdbData {
    public static final Companion Companion = new Companion(null);
    /**
     * Same value that getBytes writes as the literal first byte.
     */
    public static final byte START = 6;
    private final boolean expandCurrencyMode;
    private Long itemValue;
    private Integer itemNumber;
    
    public CNegativeVendRequest(byte[] bytes, boolean expandCurrencyMode) {
        super(bytes, false);
        this.expandCurrencyMode = expandCurrencyMode;
    }

    // Default-argument bridge: bit 0 of mask defaults bytes, bit 1 defaults expandCurrencyMode.
    public CNegativeVendRequest(byte[] bytes, boolean expandCurrencyMode, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : bytes, (mask & 2) != 0 ? false : expandCurrencyMode);
    }

    public CNegativeVendRequest() {
        // Mask 3 applies both defaults: null bytes and standard mode.
        this(null, false, 3, null);
    }

    @Override
    public byte[] getBytes() {
        byte[] head = new byte[]{(byte) 6};
        Long value = itemValue;
        // The value is cast to int first. Expanded mode keeps the whole intToBytes array, and
        // standard mode keeps only bytes 2..3.
        byte[] intToBytes = MoneyUtils.intToBytes((int) value.longValue());
        if (!expandCurrencyMode) {
            intToBytes = ArraysKt.copyOfRange(intToBytes, 2, 4);
        }
        Integer number = itemNumber;
        // The item number is always two bytes, taken from bytes 2..3.
        byte[] copyRange = ArraysKt.copyOfRange(MoneyUtils.intToBytes(number), 2, 4);
        // The result is start, value, number: 5 bytes in standard mode.
        return ArraysKt.plus(ArraysKt.plus(head, intToBytes), copyRange);
    }
    
    @Override
    public void parseData(byte[] data) {
        try {
            // Any nonzero native result is reported as a length error that shows the received
            // length, for example "invalid data length:{4}".
            if (MdbSerialProtocolNative.parseNegativeVendRequest(data, expandCurrencyMode, this) == 0) {
                return;
            }
            throw new Exception("invalid data length:{" + data.length + '}');
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final boolean getExpandCurrencyMode() {
        return this.expandCurrencyMode;
    }
    
    public final Long getItemValue() {
        return this.itemValue;
    }
    
    public final Integer getItemNumber() {
        return this.itemNumber;
    }
    
    public final void setItemValue(Long itemValue) {
        this.itemValue = itemValue;
    }
    
    public final void setItemNumber(Integer itemNumber) {
        this.itemNumber = itemNumber;
    }
    
    @Override
    public String toString() {
        return "CNegativeVendRequest(" + "expandCurrencyMode=" + this.expandCurrencyMode + ", " + "itemValue=" + this.itemValue + ", " + "itemNumber=" + this.itemNumber + ")";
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
