/*
 * Models the MDB Begin Session response, start byte 0x03, in both directions: parseData decodes a
 * received frame into nullable fields, and getBytes hands the whole object to
 * MdbSerialProtocolNative for packing. The expected frame layout depends on two final settings
 * fixed at construction, the level and the expand currency mode. Both must be known before
 * parsing, so the byte-array constructor assigns them and only then calls parseData. Fields that a
 * layout lacks stay null, and validation failures in parseData surface as a checked Exception
 * through sneakyThrow.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

import app.keepalive.MoneyUtils;

import kotlin.collections.ArraysKt;

import com.brarovik.payment.components.serialport.jni.MdbSerialProtocolNative;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

/**
 * Begin Session.
 */
public final class RBeginSession extends MdbData {
    /**
     * Leading byte of every Begin Session frame; parseData rejects any frame whose first byte
     * differs.
     */
    public static final byte START = 0x03;

    /**
     * Funds available for the session.
     * <p>4 bytes in expand currency mode, otherwise 2 bytes</p>
     */
    private Long foundAvailable;
    /**
     * Payment media ID.
     * <p>4 bytes fixed</p>
     */
    private byte[] paymentMediaId;
    /**
     * Payment type.
     * <p>1 byte</p>
     */
    private Byte paymentType;
    /**
     * Additional payment data.
     * <p>2 bytes fixed.</p>
     */
    private byte[] paymentData;
    /**
     * 2 bytes fixed.
     */
    private String userLanguage;
    /**
     * 2 bytes fixed.
     */
    private Integer currencyCode;
    /**
     * 1 byte fixed.
     */
    private Byte cardOption;

    /**
     * MDB level.
     */
    private final byte level;

    /**
     * Expand currency mode.
     */
    private final boolean expandCurrencyMode;

    /**
     * Creates an empty level 1, non-expanded instance with every payload field null and nothing
     * parsed, ready to be filled through the setters.
     */
    public RBeginSession() {
        this(null, (byte) 1, false);
    }

    /**
     * @param userLanguage   用户语言，2字节；扩展货币模式下不能为空
     * @param currencyCode   货币代码；扩展货币模式下不能为空
     * @param cardOption     卡选项，1字节；扩展货币模式下不能为空
     */
    public RBeginSession(final byte level, final boolean expandCurrencyMode,
                         final long foundAvailable,
                         final byte[] paymentMediaId,
                         final byte paymentType,
                         final byte[] paymentData,
                         final String userLanguage,
                         final Integer currencyCode,
                         final Byte cardOption) {
        // Delegates with null bytes so level and mode are set without parsing; the checks below
        // throw before any payload field is assigned.
        this(null, level, expandCurrencyMode);
        //noinspection ConstantConditions
        if (expandCurrencyMode && (userLanguage == null || currencyCode == null || cardOption == null)) {
            // In expand currency mode the three trailing fields of the 17-byte layout are
            // required; outside that mode they may be null.
            throw new IllegalStateException("userLanguage/currencyCode/cardOption should not be null");
        }
        if (expandCurrencyMode && userLanguage.length() != 2) {
            throw new IllegalStateException("userLanguage length should be 2");
        }
        // paymentData must hold exactly 2 bytes in every mode, matching its slot in both the
        // 10-byte and 17-byte layouts.
        if (paymentData.length != 2) {
            throw new IllegalStateException("paymentData length should be 2");
        }
        this.foundAvailable = foundAvailable;
        this.paymentMediaId = paymentMediaId;
        this.paymentType = paymentType;
        this.paymentData = paymentData;
        this.userLanguage = userLanguage;
        this.currencyCode = currencyCode;
        this.cardOption = cardOption;
    }

    /**
     * level and expandCurrencyMode are assigned before parseData runs because parseData reads both
     * to pick the expected length; a null array leaves every payload field null.
     */
    public RBeginSession(final byte[] bs, final byte level, final boolean expandCurrencyMode) {
        super(bs, false);
        this.level = level;
        this.expandCurrencyMode = expandCurrencyMode;
        if (bs != null) {
            parseData(bs);
        }
    }

    @Override
    public void parseData(final byte[] data) {
        // Expected lengths: expanded mode takes 17 bytes (start, 4 funds, 4 media ID, 1 type, 2
        // data, 2 language, 2 currency, 1 option). Without expansion, level 2 or higher takes 10
        // bytes (start, 2 funds, 4 media ID, 1 type, 2 data) and level 1 takes 3 bytes (start, 2
        // funds). Expanded mode applies whatever the level.
        if (data.length != (expandCurrencyMode ? 17 : (level > 1 ? 10 : 3))) {
            throw sneakyThrow(new Exception("invalid data length:{" + data.length + '}'));
        }

        if (data[0] != START) {
            throw sneakyThrow(new Exception(String.format(Locale.ENGLISH, "invalid start %02x", data[0])));
        }

        // The length check above already matched the mode, so switching on the length selects the
        // same layout, and no other length reaches this point.
        switch (data.length) {
            case 17: {
                // Funds come from the 4 bytes after the start byte, converted by
                // MoneyUtils.bytesToLong.
                foundAvailable = MoneyUtils.bytesToLong(ArraysKt.copyOfRange(data, 1, 5));
                paymentMediaId = ArraysKt.copyOfRange(data, 5, 9);
                paymentType = data[9];
                paymentData = ArraysKt.copyOfRange(data, 10, 12);
                // The two language bytes are decoded as UTF-8, so two ASCII letters give a
                // 2-character string.
                userLanguage = new String(ArraysKt.copyOfRange(data, 12, 14), StandardCharsets.UTF_8);
                // Only the remainder modulo 1000 is kept: if hexBytesToInt returns 1978,
                // currencyCode becomes 978.
                currencyCode = MoneyUtils.hexBytesToInt(ArraysKt.copyOfRange(data, 14, 16)) % 1_000 /*取后三位*/;
                cardOption = data[16];
                break;
            }
            case 10: {
                // Outside expanded mode funds occupy only bytes 1 and 2, which moves every later
                // field two positions left compared with the 17-byte case.
                foundAvailable = MoneyUtils.bytesToLong(ArraysKt.copyOfRange(data, 1, 3));
                paymentMediaId = ArraysKt.copyOfRange(data, 3, 7);
                paymentType = data[7];
                paymentData = ArraysKt.copyOfRange(data, 8, 10);
                break;
            }
            case 3: {
                // A level 1 frame carries funds only; media ID, type, data and the expanded fields
                // keep their previous values.
                foundAvailable = MoneyUtils.bytesToLong(ArraysKt.copyOfRange(data, 1, 3));
                break;
            }
        }
    }

    @Override
    public byte[] getBytes() {
        // Packing is delegated to native code, which receives this object whole rather than
        // individual fields.
        return MdbSerialProtocolNative.packBeginSession(this);
    }

    /**
     * @return Funds available for the session.
     */
    public Long getFoundAvailable() {
        return this.foundAvailable;
    }

    /**
     * @return Payment media ID.
     */
    public byte[] getPaymentMediaId() {
        return paymentMediaId;
    }

    /**
     * @return Payment type.
     */
    public Byte getPaymentType() {
        return paymentType;
    }

    /**
     * @return Additional payment data.
     */
    public byte[] getPaymentData() {
        return paymentData;
    }

    public String getUserLanguage() {
        return userLanguage;
    }

    public Integer getCurrencyCode() {
        return currencyCode;
    }

    public Byte getCardOption() {
        return cardOption;
    }

    public byte getLevel() {
        return level;
    }

    public void setFoundAvailable(Long foundAvailable) {
        this.foundAvailable = foundAvailable;
    }

    public void setPaymentMediaId(byte[] paymentMediaId) {
        this.paymentMediaId = paymentMediaId;
    }

    public boolean getExpandCurrencyMode() {
        return expandCurrencyMode;
    }

    public void setPaymentType(Byte paymentType) {
        this.paymentType = paymentType;
    }

    public void setPaymentData(byte[] paymentData) {
        this.paymentData = paymentData;
    }

    public void setUserLanguage(String userLanguage) {
        this.userLanguage = userLanguage;
    }

    public void setCurrencyCode(Integer currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCardOption(Byte cardOption) {
        this.cardOption = cardOption;
    }

    @Override
    public String toString() {
        // Arrays are formatted element by element, because plain concatenation of a byte[] would
        // show only its type and identity hash.
        return "RBeginSession(" +
                "level=" + level +
                ", expandCurrencyMode=" + expandCurrencyMode +
                ", foundAvailable=" + foundAvailable +
                ", paymentMediaId=" + (paymentMediaId == null ? null : Arrays.toString(paymentMediaId)) +
                ", paymentType=" + paymentType +
                ", paymentData=" + (paymentData == null ? null : Arrays.toString(paymentData)) +
                ", userLanguage=" + userLanguage +
                ", currencyCode=" + currencyCode +
                ", cardOption=" + cardOption +
                ')';
    }

    /**
     * Throws a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original checked Exception propagates unchanged.
        // Declaring a RuntimeException return lets callers write throw sneakyThrow(...) so the
        // compiler treats that path as ending.
        throw (T) thrown;
    }
}
