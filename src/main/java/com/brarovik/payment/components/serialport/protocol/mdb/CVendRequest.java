package com.brarovik.payment.components.serialport.protocol.mdb;

import app.keepalive.MoneyUtils;

import kotlin.collections.ArraysKt;

import com.brarovik.payment.components.serialport.jni.MdbSerialProtocolNative;

/**
 * Vend request frame: START, item price, item number, optional item count, then options price if
 * given. Both prices take 4 bytes in expanded currency mode and 2 bytes otherwise.
 */
public final class CVendRequest extends MdbData {

    public static final byte START = 0x00;

    private Long itemPrice;
    private Integer itemNumber;

    private Integer itemCount;
    private Long optionsPrice;

    private final boolean expandCurrencyMode;
    private final boolean basketPartialRefundOptPriceEnable;

    public CVendRequest(
            long itemPrice,
            int itemNumber,
            Integer count,
            Long optionsPrice,
            boolean expandCurrencyMode
    ) {
        // The basket flag is on only when both count and options price are given. Data is null, so
        // nothing is parsed.
        this(null, expandCurrencyMode, (count != null && optionsPrice != null));

        this.itemPrice = itemPrice;
        this.itemNumber = itemNumber;
        this.itemCount = count;
        this.optionsPrice = optionsPrice;
    }

    public CVendRequest(byte[] data, boolean expandCurrencyMode, boolean basketPartialRefundOptPriceEnable) {
        // Passing false keeps MdbData from parsing, so data is only stored and parseData must be
        // called separately.
        super(data, false);

        this.expandCurrencyMode = expandCurrencyMode;
        this.basketPartialRefundOptPriceEnable = basketPartialRefundOptPriceEnable;
    }

    /**
     * 00, цена товара (2 или 4 байта), номер товара (2 байта),
     * количество позиций (1 байт, если задано), цена опций (2 или 4 байта, если задана)
     */
    @Override
    public byte[] getBytes() {
        // itemPrice and itemNumber must be non-null here; a null optionsPrice leaves it out.
        byte[] a = MoneyUtils.intToBytes(itemPrice.intValue());
        // Keeps the last two of the four converted bytes.
        if(!expandCurrencyMode) a = ArraysKt.copyOfRange(a, 2, 4);
        byte[] b = ArraysKt.copyOfRange(MoneyUtils.intToBytes(itemNumber), 2, 4);
        // byteValue keeps the low 8 bits, so a count of 300 is sent as 44.
        Byte c = itemCount != null
                ? itemCount.byteValue()
                : null;
        byte[] d = optionsPrice != null
                ? MoneyUtils.intToBytes(optionsPrice.intValue())
                : new byte[0];
        if(!expandCurrencyMode && optionsPrice != null) d = ArraysKt.copyOfRange(d, 2, 4);

        // The frame is 7 or 8 bytes in normal mode and 11 or 12 in expanded mode. The extra byte
        // is the count. A plain vend request without options price is 5 or 7 bytes.
        byte[] result = ArraysKt.plus(new byte[] {START}, a);
        result = ArraysKt.plus(result, b);

        if(c != null) {
            result = ArraysKt.plus(result, c);
        }

        return ArraysKt.plus(result, d);
    }

    @Override
    public void parseData(byte[] data) {
        // The native parser fills this object's fields. A non-zero result is rethrown as a checked
        // Exception with no throws clause.
        if(MdbSerialProtocolNative.parseVendRequest(
                data,
                expandCurrencyMode,
                this
        ) != 0) throw sneakyThrow(new Exception("invalid data length:{"+data.length+"}"));
    }

    public Long getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(Long itemPrice) {
        this.itemPrice = itemPrice;
    }

    public Integer getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(Integer itemNumber) {
        this.itemNumber = itemNumber;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

    public Long getOptionsPrice() {
        return optionsPrice;
    }

    public void setOptionsPrice(Long optionsPrice) {
        this.optionsPrice = optionsPrice;
    }

    public boolean getExpandCurrencyMode() {
        return expandCurrencyMode;
    }

    public boolean getBasketPartialRefundOptPriceEnable(){
        return basketPartialRefundOptPriceEnable;
    }

    public CVendRequest() {
        this(null, false, false);
    }

    public static final Companion Companion = new Companion();
    public static final class Companion {
        private Companion() {}
    }

    @Override
    public String toString() {
        return "CVendRequest(" +
                "expandCurrencyMode="+ expandCurrencyMode +
                ", basketPartialRefundOptPriceEnable=" + basketPartialRefundOptPriceEnable +
                ", itemPrice=" + itemPrice +
                ", itemNumber=" + itemNumber +
                ", itemCount=" + itemCount +
                ", optionsPrice=" + optionsPrice +
                ")";
    }

    // Бросает проверяемое исключение без объявления throws
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
