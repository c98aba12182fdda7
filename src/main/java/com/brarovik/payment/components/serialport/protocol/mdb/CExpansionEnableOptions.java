/*
 * Models the expansion enable-options message as boolean feature flags. parseData has native code
 * set the flags from received bytes. getBytes packs the flags into a five-byte message: START,
 * then four option bytes in which only the last two carry bits. The POSITION constants give each
 * flag's bit index within its byte.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

import com.brarovik.payment.components.serialport.jni.MdbSerialProtocolNative;

import java.util.Arrays;

import lombok.Setter;
import lombok.ToString;

/**
 * Expansion enable options: the START byte followed by four bytes of option bits.
 */
@ToString
public final class CExpansionEnableOptions extends MdbData {
    public static final byte START = (byte) 0x04;

    /**
     * These three positions are bit indexes within option byte index 2, the third of the four
     * option bytes.
     */
    public static final int COUPON_POSITION = 0;
    public static final int ASK_BEGIN_SESSION_POSITION = 1;
    public static final int ENHANCED_ITEM_NUMBER_INFORMATION_POSITION = 2;
    /**
     * Positions 0 to 7 are bit indexes within option byte index 3, the last option byte. The same
     * numbers are reused for byte 2.
     */
    public static final int FILE_TRANSPORT_POSITION = 0;
    public static final int MONETARY_4BYTE_POSITION = 1;
    public static final int MULTI_CURRENCY_LINGUAL_POSITION = 2;
    public static final int NEGATIVE_VEND_POSITION = 3;
    public static final int DATA_ENTRY_POSITION = 4;
    public static final int ALWAYS_IDLE_POSITION = 5;
    public static final int REMOTE_VEND_POSITION = 6;
    public static final int BASKET_PARTIAL_REFUND_OPTION_PRICE_POSITION = 7;

    /**
     * 文件操作
     */
    @Setter
    private boolean fileTransport;

    /**
     * 4字节的金额数据功能
     */
    @Setter
    private boolean monetary4Byte;

    /**
     * multi currency / multi lingual 功能
     */
    @Setter
    private boolean multiCurrencyLingual;

    /**
     * negative vend 功能
     */
    @Setter
    private boolean negativeVend;

    /**
     * data entry 功能
     */
    @Setter
    private boolean dataEntry;

    /**
     * always idle功能
     */
    @Setter
    private boolean alwaysIdle;

    /**
     * remote vend功能
     */
    @Setter
    private boolean remoteVend;

    /**
     * basket partial refund options price功能
     */
    @Setter
    private boolean basketPartialRefundOptionsPrice;

    @Setter
    private boolean coupon;

    @Setter
    private boolean askBeginSession;

    /**
     * 增强的商品编号信息功能
     */
    @Setter
    private boolean enhancedItemNumberInformation;

    /**
     * The only constructor takes raw bytes. Every flag starts false until set through a setter or
     * by native parsing.
     */
    public CExpansionEnableOptions(byte[] bytes) {
        super(bytes);
    }

    /**
     * These accessors are written by hand with a "get" prefix, while Lombok generates only the
     * setters.
     */
    public final boolean getFileTransport() {
        return fileTransport;
    }

    public final boolean getMonetary4Byte() {
        return monetary4Byte;
    }

    public final boolean getMultiCurrencyLingual() {
        return multiCurrencyLingual;
    }

    public final boolean getNegativeVend() {
        return negativeVend;
    }

    public final boolean getDataEntry() {
        return dataEntry;
    }

    public final boolean getAlwaysIdle() {
        return alwaysIdle;
    }

    public final boolean getRemoteVend() {
        return remoteVend;
    }

    public final boolean getBasketPartialRefundOptionsPrice() {
        return basketPartialRefundOptionsPrice;
    }

    public final boolean getCoupon() {
        return coupon;
    }

    public final boolean getAskBeginSession() {
        return askBeginSession;
    }

    public final boolean getEnhancedItemNumberInformation() {
        return enhancedItemNumberInformation;
    }

    private boolean featureIsEnabled(byte target, int position) {
        return (target & (1 << position)) != 0;
    }

    /**
     * Setting ORs in the bit and clearing ANDs with the inverted mask. The int result is narrowed
     * back to byte. For position 7 this gives 0x80, which prints as -128 as a signed byte.
     */
    private byte setFeature(byte target, int position, boolean enabled) {
        if (enabled)
            target |= (1 << position);
        else
            target &= ~(1 << position);
        return target;
    }

    // Appends the second array to the first
    private static byte[] concat(byte[] first, byte[] second) {
        // copyOf creates the larger array with first already copied in, and arraycopy fills the
        // tail with second.
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    @Override
    public void parseData(byte[] data) {
        // The native parser writes the flags into this object, and later getBytes calls read them.
        MdbSerialProtocolNative.parseExpansionEnableOptions(data, this);
    }

    @Override
    public byte[] getBytes() {
        // A new array is zero-filled, so only bits whose flag is true end up set. Bytes 0 and 1
        // are always zero.
        byte[] featureBytes = new byte[4];

        //option bits in the last byte
        featureBytes[3] = setFeature(featureBytes[3], FILE_TRANSPORT_POSITION, fileTransport);
        // Example: if only fileTransport and negativeVend are true, bits 0 and 3 are set, so byte
        // 3 is 0x09 and the result is {0x04, 0x00, 0x00, 0x00, 0x09}.
        featureBytes[3] = setFeature(featureBytes[3], MONETARY_4BYTE_POSITION, monetary4Byte);
        featureBytes[3] = setFeature(featureBytes[3], MULTI_CURRENCY_LINGUAL_POSITION, multiCurrencyLingual);
        featureBytes[3] = setFeature(featureBytes[3], NEGATIVE_VEND_POSITION, negativeVend);
        featureBytes[3] = setFeature(featureBytes[3], DATA_ENTRY_POSITION, dataEntry);
        featureBytes[3] = setFeature(featureBytes[3], ALWAYS_IDLE_POSITION, alwaysIdle);
        featureBytes[3] = setFeature(featureBytes[3], REMOTE_VEND_POSITION, remoteVend);
        featureBytes[3] = setFeature(featureBytes[3], BASKET_PARTIAL_REFUND_OPTION_PRICE_POSITION, basketPartialRefundOptionsPrice);

        //option bits in the third byte
        featureBytes[2] = setFeature(featureBytes[2], COUPON_POSITION, coupon);
        // Example: coupon and askBeginSession true set bits 0 and 1, so byte 2 becomes 0x03.
        featureBytes[2] = setFeature(featureBytes[2], ASK_BEGIN_SESSION_POSITION, askBeginSession);
        featureBytes[2] = setFeature(featureBytes[2], ENHANCED_ITEM_NUMBER_INFORMATION_POSITION, enhancedItemNumberInformation);

        // The result is always five bytes long: START followed by the four option bytes.
        return concat(new byte[]{START}, featureBytes);
    }
}
