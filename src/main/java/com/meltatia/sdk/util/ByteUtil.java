package com.meltatia.sdk.util;

public class ByteUtil {

    public static byte[] concat(byte[] first, byte[] second) {
        byte[] out = new byte[first.length + second.length];
        System.arraycopy(first, 0, out, 0, first.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }

    /**
     * Code 128 data for the ESC/POS barcode command: code set B ("{B") ahead of the text.
     */
    public static byte[] generateDataForCode128(byte[] data) {
        return concat(new byte[] { '{', 'B' }, data);
    }
}
