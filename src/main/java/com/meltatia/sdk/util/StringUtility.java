/*
 * String helpers: an emptiness test that treats null as empty, and two hex dumps of byte arrays.
 */
package com.meltatia.sdk.util;

public class StringUtility {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * The first length bytes as hex pairs separated by spaces.
     */
    public static String ByteArrayToString(byte[] data, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(String.format("%02X ", data[i] & 0xFF));
        }
        // trim drops the space after the last pair, so {0x0A, 0xFF} gives "0A FF".
        return sb.toString().trim();
    }

    public static String byteArray2String(byte[] data) {
        return data == null ? "" : ByteConvertStringUtil.bytesToHexString(data, true);
    }
}
