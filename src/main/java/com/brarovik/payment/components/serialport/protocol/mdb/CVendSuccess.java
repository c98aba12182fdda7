/*
 * Builds and parses the vend-success frame that starts with 0x02. Three flags fixed at
 * construction choose the layout. enhancedItemNumInfoEnable adds a dispensed item number and two
 * six-character decimal text fields. basketPartialRefundOptPriceEnable adds a vend amount, a
 * one-byte count and an options amount, and expandCurrencyMode widens both amounts from 2 to 4
 * bytes. getBytes writes the fields in that order, and parseData reads them back in the same order
 * after checking the exact length and the start byte.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

import app.keepalive.MoneyUtils;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlin.collections.ArraysKt;

import java.util.Locale;

public final class CVendSuccess extends MdbData {

    public static final byte START = 0x02;

    private Integer itemNumber;
    private Integer itemNumberDispensed;
    private Integer PA101ItemSelected;
    private Integer PA101ItemDispensed;

    private Long vendAmount;
    private Integer itemCount;
    private Long optionsAmount;

    /**
     * Fixed for the object's life, these decide both the length parseData demands and the fields
     * getBytes writes.
     */
    private final boolean enhancedItemNumInfoEnable;
    private final boolean expandCurrencyMode;
    private final boolean basketPartialRefundOptPriceEnable;

    public CVendSuccess(
            int itemNumber,
            Integer itemNumberDispensed,
            Integer PA101ItemSelected,
            Integer PA101ItemDispensed,
            Long vendAmount,
            Integer itemCount,
            Long optionsAmount
    ) {
        // Enhanced info is on only when all three of its arguments are non-null, and the basket
        // group likewise. expandCurrencyMode is always false here, so amounts are written in 2
        // bytes. Null data means nothing is parsed.
        this(
                null,
                (itemNumberDispensed != null && PA101ItemSelected != null && PA101ItemDispensed != null),
                false,
                (vendAmount != null && itemCount != null && optionsAmount != null)
        );

        this.itemNumber = itemNumber;
        this.itemNumberDispensed = itemNumberDispensed;
        this.PA101ItemSelected = PA101ItemSelected;
        this.PA101ItemDispensed = PA101ItemDispensed;

        this.vendAmount = vendAmount;
        this.itemCount = itemCount;
        this.optionsAmount = optionsAmount;
    }

    public CVendSuccess(
            byte[] data,
            boolean enhancedItemNumInfoEnable,
            boolean expandCurrencyMode,
            boolean basketPartialRefundOptPriceEnable
    ) {
        // Passing false keeps MdbData from calling parseData before the flags below are assigned;
        // at that point they would all read false, and any longer frame would fail the length
        // check.
        super(data, false);
        this.enhancedItemNumInfoEnable = enhancedItemNumInfoEnable;
        this.expandCurrencyMode = expandCurrencyMode;
        this.basketPartialRefundOptPriceEnable = basketPartialRefundOptPriceEnable;
        // Разбор после установки флагов, от которых зависит формат
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public byte[] getBytes() {
        int priceLength = (expandCurrencyMode) ? 4 : 2;
        byte[] result = {
                START
        };

        // Only the last two bytes of the 4-byte array from MoneyUtils.intToBytes are kept for the
        // item number.
        result = ArraysKt.plus(result, ArraysKt.copyOfRange(MoneyUtils.intToBytes(itemNumber), 2, 4));

        if (enhancedItemNumInfoEnable){
            // With this flag on, itemNumberDispensed must be non-null, since unboxing a null
            // throws NullPointerException. %-6d left-aligns the number in six space-padded
            // characters, so 42 becomes the bytes of "42    ".
            result = ArraysKt.plus(result, ArraysKt.copyOfRange(MoneyUtils.intToBytes(itemNumberDispensed), 2, 4));
            result = ArraysKt.plus(result, String.format("%-6d", PA101ItemSelected).getBytes(Charsets.UTF_8));
            result = ArraysKt.plus(result, String.format("%-6d", PA101ItemDispensed).getBytes(Charsets.UTF_8));
        }

        if (basketPartialRefundOptPriceEnable) {
            // vendAmount is cut to an int and then to its last priceLength bytes; with priceLength
            // 2, the range 4 - 2 to 4 keeps bytes 2 and 3. All three basket fields must be
            // non-null here.
            result = ArraysKt.plus(result, ArraysKt.copyOfRange(MoneyUtils.intToBytes(
                                    vendAmount.intValue()
                            ), 4 - priceLength, 4));

            // The cast keeps only the low 8 bits, so counts 0 to 255 survive the unsigned read in
            // parseData, while 256 would be sent as 0.
            result = ArraysKt.plus(result, (byte) itemCount.intValue());

            result = ArraysKt.plus(result, ArraysKt.copyOfRange(MoneyUtils.intToBytes(
                                    optionsAmount.intValue()
                            ), 4 - priceLength, 4));
        }

        return result;
    }

    @Override
    public void parseData(byte[] data) {
        int priceLength = (expandCurrencyMode) ? 4 : 2;
        // The expected length is 3 for START plus the 2-byte item number, or 17 when enhanced info
        // adds 2 + 6 + 6 bytes, plus 5 more (normal) or 9 (expanded) for the basket group.
        // Example: enhanced plus basket in expanded mode needs 17 + 9 = 26 bytes.
        int libraryLength = 3;

        if (enhancedItemNumInfoEnable) {
            libraryLength = 17;
        }

        if (basketPartialRefundOptPriceEnable) {
            libraryLength += (priceLength * 2 + 1);
        }

        // An exact match is required, so a frame laid out for different flags is rejected here
        // rather than misread.
        if(data.length != libraryLength) {
            throw sneakyThrow(new Exception("invalid data length:{" + data.length + '}'));
        } else if(data[0] != START) {
            throw sneakyThrow(new Exception(String.format(Locale.ENGLISH, "invalid start %02x", data[0])));
        }

        int offset = 1;

        byte[] bytes = ArraysKt.copyOfRange(data, offset, offset+2);
        offset+=2;
        this.itemNumber = MoneyUtils.bytesToInt(bytes);

        if (enhancedItemNumInfoEnable){
            // libraryLength is reused from here on as a field width (2 here, priceLength in the
            // basket block), because the total length check is already done.
            libraryLength = 2;

            bytes = ArraysKt.copyOfRange(data, offset, offset+libraryLength);
            offset+=libraryLength;
            this.itemNumberDispensed = MoneyUtils.bytesToInt(bytes);

            bytes = ArraysKt.copyOfRange(data, offset, offset+6);
            offset+=6;
            // The six text bytes are trimmed and parsed as decimal; text that is not an integer
            // after trimming throws NumberFormatException.
            this.PA101ItemSelected = Integer.parseInt(StringsKt.trim((CharSequence) new String(bytes, Charsets.UTF_8)).toString());

            bytes = ArraysKt.copyOfRange(data, offset, offset+6);
            offset+=6;
            this.PA101ItemDispensed = Integer.parseInt(StringsKt.trim((CharSequence) new String(bytes, Charsets.UTF_8)).toString());
        }

        if (basketPartialRefundOptPriceEnable) {
            libraryLength = priceLength;

            bytes = ArraysKt.copyOfRange(data, offset, offset+libraryLength);
            offset+=libraryLength;
            this.vendAmount = MoneyUtils.bytesToLong(bytes);

            // The byte is read as unsigned, so 0xC8 reads as 200. Counts up to 255 round-trip
            // through getBytes.
            this.itemCount = data[offset] & 0xFF;
            offset+=1;

            bytes = ArraysKt.copyOfRange(data, offset, offset+libraryLength);
            // The last field needs no offset update, because its end coincides with the checked
            // length.
            this.optionsAmount = MoneyUtils.bytesToLong(bytes);
        }
    }

    public Integer getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(Integer itemNumber) {
        this.itemNumber = itemNumber;
    }

    public Integer getItemNumberDispensed() {
        return itemNumberDispensed;
    }

    public void setItemNumberDispensed(Integer itemNumberDispensed) {
        this.itemNumberDispensed = itemNumberDispensed;
    }

    public Integer getPA101ItemSelected() {
        return PA101ItemSelected;
    }

    public void setPA101ItemSelected(Integer PA101ItemSelected) {
        this.PA101ItemSelected = PA101ItemSelected;
    }

    public Integer getPA101ItemDispensed() {
        return PA101ItemDispensed;
    }

    public void setPA101ItemDispensed(Integer PA101ItemDispensed) {
        this.PA101ItemDispensed = PA101ItemDispensed;
    }

    public Long getVendAmount() {
        return vendAmount;
    }

    public void setVendAmount(Long vendAmount) {
        this.vendAmount = vendAmount;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

    public Long getOptionsAmount() {
        return optionsAmount;
    }

    public void setOptionsAmount(Long optionsAmount) {
        this.optionsAmount = optionsAmount;
    }

    public boolean getEnhancedItemNumInfoEnable(){
        return enhancedItemNumInfoEnable;
    }

    public boolean getExpandCurrencyMode(){
        return expandCurrencyMode;
    }

    public boolean getBasketPartialRefundOptPriceEnable(){
        return basketPartialRefundOptPriceEnable;
    }

    /**
     * With all flags false and no data, the fields stay null, so itemNumber must be set before
     * getBytes, which would otherwise throw on unboxing.
     */
    public CVendSuccess() {
        this(null, false, false, false);
    }

    public static final Companion Companion = new Companion();
    public static final class Companion {
        private Companion() {}
    }

    @Override
    public String toString() {
        return "CVendSuccess(" +
                "enhancedItemNumInfoEnable="+ enhancedItemNumInfoEnable +
                ", expandCurrencyMode="+ expandCurrencyMode +
                ", basketPartialRefundOptPriceEnable=" + basketPartialRefundOptPriceEnable +
                ", itemNumber=" + itemNumber +
                ", itemNumberDispensed=" + itemNumberDispensed +
                ", PA101ItemSelected=" + PA101ItemSelected +
                ", PA101ItemDispensed=" + PA101ItemDispensed +
                ", vendAmount=" + vendAmount +
                ", itemCount=" + itemCount +
                ", optionsAmount=" + optionsAmount +
                ")";
    }

    // Бросает проверяемое исключение без объявления throws
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original exception propagates unchanged. The
        // RuntimeException return type is never produced; it only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
