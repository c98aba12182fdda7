/*
 * Encodes and decodes a vend-failure frame in one of two layouts, selected by
 * basketPartialRefundOptPriceEnable. The short layout is just start byte 0x03. The detailed layout
 * is the start byte followed by item number, vend amount, item count, options amount and reason.
 * expandCurrencyMode sets the width of both amounts to four or two bytes. The field constructor
 * switches on the detailed layout only when all five fields are non-null. With the byte-array
 * constructors the caller picks the layout and must set every field before calling getBytes in
 * detailed mode.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

import app.keepalive.MoneyUtils;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Arrays;
import java.util.Locale;

public final class CVendFailure extends MdbData {

    private final boolean expandCurrencyMode;
    /**
     * When true, frames carry the full refund detail. When false, a frame is only the start byte.
     */
    private final boolean basketPartialRefundOptPriceEnable;

    private Integer itemNumber;
    private Long vendAmount;
    private Integer itemCount;
    private Long optionsAmount;
    /**
     * Written and read as one raw signed byte.
     */
    private Byte reason;

    public static final byte START = 0x03;

    public static final Companion Companion = new Companion(null);

    public CVendFailure(byte[] bytes, boolean expandCurrencyMode, boolean basketPartialRefundOptPriceEnable) {
        super(bytes, false, 2, null);
        this.expandCurrencyMode = expandCurrencyMode;
        this.basketPartialRefundOptPriceEnable = basketPartialRefundOptPriceEnable;
    }

    // Default-argument bridge: bits 0..2 of mask default the matching parameters.
    public CVendFailure(byte[] bytes, boolean expandCurrencyMode, boolean basketPartialRefundOptPriceEnable, int mask, DefaultConstructorMarker marker) {
        this(
            (mask & 1) != 0 ? null : bytes,
            (mask & 2) != 0 ? false : expandCurrencyMode,
            (mask & 4) != 0 ? false : basketPartialRefundOptPriceEnable
        );
    }

    public CVendFailure() {
        // Mask 7 applies all three defaults: null bytes, standard mode and the short layout.
        this(null, false, false, 7, null);
    }

    public final boolean getExpandCurrencyMode() {
        return expandCurrencyMode;
    }

    public final boolean getBasketPartialRefundOptPriceEnable() {
        return basketPartialRefundOptPriceEnable;
    }

    @Override
    public byte[] getBytes() {
        // Amount width. Each amount keeps bytes 4 - expandSize through 3 of its intToBytes array:
        // 2..3 in standard mode, 0..3 in expanded mode.
        int expandSize = expandCurrencyMode ? 4 : 2;
        byte[] start = new byte[]{START};

        byte[] result;
        if (basketPartialRefundOptPriceEnable) {
            // The item number always takes two bytes.
            byte[] itemNumberBytes = ArraysKt.copyOfRange(MoneyUtils.intToBytes(itemNumber), 2, 4);
            byte[] withItemNumber = ArraysKt.plus(start, itemNumberBytes);
            Long amount = vendAmount;
            byte[] vendAmountBytes = ArraysKt.copyOfRange(MoneyUtils.intToBytes((int) amount.longValue()), 4 - expandSize, 4);
            byte[] withVendAmount = ArraysKt.plus(withItemNumber, vendAmountBytes);
            // Only the low byte of itemCount is written, so 300 becomes 44 (300 - 256).
            byte[] withItemCount = ArraysKt.plus(withVendAmount, (byte) itemCount.intValue());
            byte[] optionsAmountBytes = ArraysKt.copyOfRange(MoneyUtils.intToBytes((int) optionsAmount.longValue()), 4 - expandSize, 4);
            byte[] withOptionsAmount = ArraysKt.plus(withItemCount, optionsAmountBytes);
            // Detailed frame length is 1 + 2 + expandSize + 1 + expandSize + 1: 9 bytes in
            // standard mode, 13 in expanded mode.
            result = ArraysKt.plus(withOptionsAmount, reason.byteValue());
        } else {
            // The short layout ignores every field.
            result = start;
        }
        return result;
    }

    @Override
    public void parseData(byte[] data) {
        try {
            int length;
            int expandSize = expandCurrencyMode ? 4 : 2;

            if (basketPartialRefundOptPriceEnable) {
                // Same total that getBytes writes, 2 * expandSize + 5, so 9 or 13 bytes. The short
                // layout is only the start byte.
                length = expandSize + 3 + expandSize + 2;
            } else {
                length = 1;
            }

            if (data.length != length) {
                StringBuilder all = new StringBuilder();
                all.append("invalid data length:{");
                all.append(data.length);
                all.append('}');
                throw new Exception(all.toString());
            }

            if (data[0] != START) {
                throw new Exception(String.format(Locale.ENGLISH, "invalid start %02x", Arrays.copyOf(new Object[]{Byte.valueOf(data[0])}, 1)));
            }

            if (basketPartialRefundOptPriceEnable) {
                CVendFailure cVendFailure = this;
                // In standard mode: item number at 1..2, vend amount at 3..4, count at 5, options
                // at 6..7, reason at 8. Expanded mode moves the count to 7, options to 8..11 and
                // reason to 12.
                byte[] copyRange = ArraysKt.copyOfRange(data, 1, 3);
                cVendFailure.itemNumber = Integer.valueOf(MoneyUtils.bytesToInt(copyRange));
                cVendFailure = this;
                copyRange = ArraysKt.copyOfRange(data, 3, 3 + expandSize);
                cVendFailure.vendAmount = MoneyUtils.bytesToLong(copyRange);
                // The byte is read as unsigned, so 0xFF becomes 255.
                this.itemCount = data[3 + expandSize] & 0xFF;

                cVendFailure = this;
                copyRange = ArraysKt.copyOfRange(data, 3 + expandSize + 1, 3 + expandSize + 1 + expandSize);
                cVendFailure.optionsAmount = MoneyUtils.bytesToLong(copyRange);
                this.reason = Byte.valueOf(data[3 + expandSize + 1 + expandSize]);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final Integer getItemNumber() {
        return itemNumber;
    }

    public final Long getVendAmount() {
        return vendAmount;
    }

    public final Integer getItemCount() {
        return itemCount;
    }

    public final Long getOptionsAmount() {
        return optionsAmount;
    }

    public final Byte getReason() {
        return reason;
    }

    public final void setItemNumber(Integer itemNumber) {
        this.itemNumber = itemNumber;
    }

    public final void setVendAmount(Long vendAmount) {
        this.vendAmount = vendAmount;
    }

    public final void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

    public final void setOptionsAmount(Long optionsAmount) {
        this.optionsAmount = optionsAmount;
    }

    public final void setReason(Byte reason) {
        this.reason = reason;
    }

    public CVendFailure(Integer itemNumber, Long vendAmount, Integer itemCount, Long optionsAmount, Byte reason, boolean expandCurrencyMode) {
        // Bytes is passed as null and the layout flag is derived from the fields. Example:
        // supplying only a reason (the others null) yields the one-byte frame, though the reason
        // is still stored.
        this(
            null,
            expandCurrencyMode,
            (
                itemNumber != null &&
                vendAmount != null &&
                itemCount != null &&
                optionsAmount != null &&
                reason != null
            )
        );
        this.itemNumber = itemNumber;
        this.vendAmount = vendAmount;
        this.itemCount = itemCount;
        this.optionsAmount = optionsAmount;
        this.reason = reason;
    }

    // Default-argument bridge: bits 0..5 of mask default the matching parameters.
    public CVendFailure(Integer itemNumber, Long vendAmount, Integer itemCount, Long optionsAmount, Byte reason, boolean expandCurrencyMode, int mask, DefaultConstructorMarker marker) {
        this(
            (mask & 1) != 0 ? null : itemNumber,
            (mask & 2) != 0 ? null : vendAmount,
            (mask & 4) != 0 ? null : itemCount,
            (mask & 8) != 0 ? null : optionsAmount,
            (mask & 16) != 0 ? null : reason,
            (mask & 32) != 0 ? false : expandCurrencyMode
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
