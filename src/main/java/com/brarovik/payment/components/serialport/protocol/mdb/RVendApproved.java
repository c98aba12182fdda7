/*
 * Holds the vend approved message (first byte 5) with a vend amount and an optional option amount.
 * Two final flags fix the layout. expandCurrencyMode makes each amount 4 bytes instead of 2.
 * basketPartialRefundOptPriceEnable adds a second amount after the first. The value constructor
 * sets that flag from whether optionAmount is given. parseData slices amounts out of the frame
 * according to the flags, and getBytes passes the object to
 * MdbSerialProtocolNative.packVendApproved.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

import kotlin.collections.ArraysKt;

import com.brarovik.payment.components.serialport.jni.MdbSerialProtocolNative;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.keepalive.MoneyUtils;

public final class RVendApproved extends MdbData {
    public static final Companion Companion = new Companion(null);
    public static final byte START = 5;
    /**
     * Final; when true, parseData expects and reads a second amount into optionAmount.
     */
    private final boolean basketPartialRefundOptPriceEnable;
    private final boolean expandCurrencyMode;
    private Long optionAmount;
    private Long vendAmount;

    public RVendApproved() {
        // Mask 7 selects all three defaults: null bytes and both flags false.
        this(null, false, false, 7, null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final boolean getBasketPartialRefundOptPriceEnable() {
        return this.basketPartialRefundOptPriceEnable;
    }

    public final boolean getExpandCurrencyMode() {
        return this.expandCurrencyMode;
    }

    public final Long getOptionAmount() {
        return this.optionAmount;
    }

    public final Long getVendAmount() {
        return this.vendAmount;
    }

    public final void setOptionAmount(Long optionAmount) {
        this.optionAmount = optionAmount;
    }

    public final void setVendAmount(Long vendAmount) {
        this.vendAmount = vendAmount;
    }

    public RVendApproved(long vendAmount, Long optionAmount, boolean expandCurrencyMode) {
        // The basket flag is true exactly when optionAmount is non-null, so supplying an option
        // amount also turns on the two-amount layout.
        this(null, expandCurrencyMode, optionAmount != null);
        this.vendAmount = Long.valueOf(vendAmount);
        this.optionAmount = optionAmount;
    }

    public RVendApproved(long vendAmount, Long optionAmount, boolean expandCurrencyMode, int mask, DefaultConstructorMarker marker) {
        // Mask bit 2 nulls optionAmount and bit 4 sets expandCurrencyMode false. vendAmount has no
        // default, so bit 1 is never tested.
        this(vendAmount, (mask & 2) != 0 ? null : optionAmount, (mask & 4) != 0 ? false : expandCurrencyMode);
    }

    public RVendApproved(byte[] bytes, boolean expandCurrencyMode, boolean basketPartialRefundOptPriceEnable) {
        super(bytes, false, 2, null);
        this.expandCurrencyMode = expandCurrencyMode;
        this.basketPartialRefundOptPriceEnable = basketPartialRefundOptPriceEnable;
    }

    public RVendApproved(byte[] bytes, boolean expandCurrencyMode, boolean basketPartialRefundOptPriceEnable, int mask, DefaultConstructorMarker marker) {
        // Mask bits 1, 2 and 4 replace bytes with null and each flag with false.
        this((mask & 1) != 0 ? null : bytes, (mask & 2) != 0 ? false : expandCurrencyMode, (mask & 4) != 0 ? false : basketPartialRefundOptPriceEnable);
    }

    @Override // com.brarovik.payment.components.serialport.protocol.mdb.MdbData
    public byte[] getBytes() {
        byte[] packVendApproved = MdbSerialProtocolNative.packVendApproved(this);
        return packVendApproved;
    }

    @Override // com.brarovik.payment.components.serialport.protocol.mdb.MdbData
    public void parseData(byte[] data) {
        try {
            // number is the option amount width and stays null when the basket flag is off; length
            // is the vend amount width.
            Number number = null;
            Number length = null;
            if (this.basketPartialRefundOptPriceEnable) {
                if (this.expandCurrencyMode) {
                    length = 4;
                    number = 4;
                } else {
                    length = 2;
                    number = 2;
                }
            } else if (this.expandCurrencyMode) {
                length = 4;
            } else {
                length = 2;
            }
            // The expected size is 1 + length + number. For example, both flags on gives 1+4+4 = 9
            // bytes, both off gives 1+2 = 3, and basket on without expanded mode gives 1+2+2 = 5.
            if (data.length != length.intValue() + (number != null ? number.intValue() : 0) + 1) {
                throw new Exception("invalid data length:{" + data.length + '}');
            } else if (data[0] == START) {
                // The vend amount spans bytes 1 to length, inclusive, because copyOfRange excludes
                // its end index.
                long bytesToLong = MoneyUtils.bytesToLong(ArraysKt.copyOfRange(data, 1, length.intValue() + 1));
                this.vendAmount = Long.valueOf(bytesToLong);
                if (number != null) {
                    // The option amount follows directly; with 4-byte widths it spans bytes 5 to
                    // 8. When the flag is off, optionAmount keeps its previous value.
                    this.optionAmount = Long.valueOf(MoneyUtils.bytesToLong(ArraysKt.copyOfRange(data, length.intValue() + 1, length.intValue() + number.intValue() + 1)));
                }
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
        return "RVendApproved(expandCurrencyMode=" + this.expandCurrencyMode + ", basketPartialRefundOptPriceEnable=" + this.basketPartialRefundOptPriceEnable + ", vendAmount=" + this.vendAmount + ", optionAmount=" + this.optionAmount + ')';
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable propagate unchanged.
        throw (T) thrown;
    }
}
