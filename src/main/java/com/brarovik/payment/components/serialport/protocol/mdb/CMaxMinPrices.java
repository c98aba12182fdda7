/*
 * Builds and parses the maximum/minimum price frame: a START byte, the maximum price, the minimum
 * price, and an optional two-byte BCD currency code. Callers set the prices, and in expanded mode
 * the currency code, through the setters before calling getBytes, which returns null until those
 * values are present. parseData passes the frame, the mode flag and this object to the native
 * MdbSerialProtocolNative parser and accepts only a zero result. expandCurrencyMode is fixed at
 * construction and selects two- or four-byte price fields.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

import app.keepalive.MoneyUtils;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.brarovik.payment.components.serialport.jni.MdbSerialProtocolNative;

public class CMaxMinPrices extends MdbData {
    /**
     * True gives four bytes per price and false gives two. When true, getBytes also requires
     * currencyCode.
     */
    private final boolean expandCurrencyMode;
    /**
     * Prices are held as Long, but only their int value is encoded, so values outside the int
     * range wrap before the bytes are cut.
     */
    private Long maxScaledPrice;
    private Long minScaledPrice;
    /**
     * Optional in standard mode. When set, it is appended as two BCD bytes in either mode.
     */
    private Integer currencyCode;
    /**
     * First byte of every frame built by getBytes.
     */
    public static final byte START = 0x01;
    public static final Companion Companion = new Companion(null);
    
    public CMaxMinPrices(byte[] bytes, boolean expandCurrencyMode) {
        super(bytes, false);
        this.expandCurrencyMode = expandCurrencyMode;
    }

    // Default-argument bridge: bit 0 of mask defaults bytes, bit 1 defaults expandCurrencyMode.
    public CMaxMinPrices(byte[] bytes, boolean expandCurrencyMode, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : bytes, (mask & 2) != 0 ? false : expandCurrencyMode);
    }
    
    public CMaxMinPrices() {
        // Mask 3 applies both defaults, giving a null-bytes, standard-mode instance.
        this(null, false, 3, null);
    }
    
    @Override
    public byte[] getBytes() {
        // Returns null rather than a partial frame while either price is unset, or while the
        // currency code is unset in expanded mode.
        if (null == maxScaledPrice || null == minScaledPrice || (expandCurrencyMode && currencyCode == null)) {
            return null;
        }
        // Standard mode keeps bytes 2..3 of the intToBytes array, and expanded mode keeps all four
        // (offset 0, size 4). The frame is therefore 5 or 9 bytes long, plus 2 when a currency
        // code is present.
        final int expandOffset = expandCurrencyMode ? 0 : 2;
        final int expandSize = expandCurrencyMode ? 4 : 2;
        byte[] bytes = new byte[]{START};
        byte[] maxBytes = MoneyUtils.intToBytes(maxScaledPrice.intValue());
        maxBytes = ArraysKt.copyOfRange(maxBytes, expandOffset, expandOffset + expandSize);
        byte[] minBytes = MoneyUtils.intToBytes(minScaledPrice.intValue());
        minBytes = ArraysKt.copyOfRange(minBytes, expandOffset, expandOffset + expandSize);
        bytes = ArraysKt.plus(bytes, maxBytes);
        bytes = ArraysKt.plus(bytes, minBytes);
        if (currencyCode != null) {
            // Currency code is encoded as the BCD digits of (code + 1000), padded or cut to four digits.
            String currency = (1000 + currencyCode) + "";
            // Example: code 123 gives 1123, which is kept as is. Code 9500 gives 10500, which is
            // cut to its last four digits, 0500.
            if (currency != null && currency.length() >= 4) {
                currency = currency.substring(currency.length() - 4, currency.length());
            }else{
                // A string shorter than four characters, such as 995 from code -5, is left-padded
                // with zeros to 0995.
                StringBuffer returnstr = new StringBuffer();
                for (int i = 0; i < (4 - currency.length()); i++) {
                    returnstr.append('0');
                }
                currency = returnstr.append(currency).toString();
            }
            String hex = currency;
            if (hex == null || hex.length() == 0) {
                hex = "";
            } else {
                StringBuffer sb = new StringBuffer();
                // Spaces are stripped before conversion.
                for (int i = 0; i < hex.length(); i++) {
                    char c = hex.charAt(i);
                    if (' ' != c) {
                        sb.append(hex.charAt(i));
                    }
                }
                hex = sb.toString();
            }
            // An odd-length string yields no currency bytes at all.
            if (hex == null || hex.length() == 0 || (hex.length() & 1) != 0) {
                hex = null;
            }
            if (hex != null && hex.length() != 0) {
                int strLen = hex.length() / 2;
                byte[] ret = new byte[strLen];
                // Each pair of characters forms one byte, with the first character as the high
                // nibble, so 1123 becomes 0x11, 0x23.
                for (int i = 0; i < strLen * 2; i++) {
                    int shift = (i % 2 == 1) ? 0 : 4;
                    ret[i >> 1] |= Character.digit(hex.charAt(i), 16) << shift;
                }
                byte[] temp = ret;
                bytes = ArraysKt.plus(bytes, temp);
            }
        }
        return bytes;
    }
    
    @Override
    public void parseData(byte[] data) {
        try {
            // A nonzero native result is reported as invalid data and rethrown through
            // sneakyThrow, so the checked Exception leaves the method undeclared.
            if (MdbSerialProtocolNative.parseMaxMinPrices(data, expandCurrencyMode, this) != 0) {
                throw new Exception("invalid MaxMinPrices data");
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final boolean getExpandCurrencyMode() {
        return this.expandCurrencyMode;
    }
    
    public final Long getMaxScaledPrice() {
        return this.maxScaledPrice;
    }
    
    public final void setMaxScaledPrice(Long maxScaledPrice) {
        this.maxScaledPrice = maxScaledPrice;
    }
    
    public final Long getMinScaledPrice() {
        return this.minScaledPrice;
    }
    
    public final void setMinScaledPrice(Long minScaledPrice) {
        this.minScaledPrice = minScaledPrice;
    }
    
    public final Integer getCurrencyCode() {
        return this.currencyCode;
    }
    
    public final void setCurrencyCode(Integer currencyCode) {
        this.currencyCode = currencyCode;
    }

    @Override
    public String toString() {
        return "CMaxMinPrices(expandCurrencyMode=" + expandCurrencyMode + ", maxScaledPrice=" + maxScaledPrice
                + ", minScaledPrice=" + minScaledPrice + ", currencyCode=" + currencyCode + ")";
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
