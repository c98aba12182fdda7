/*
 * Hex-encodes a string's bytes in the default charset, in uppercase; null gives null.
 */
package com.meltatia.sdk.util;

public class HexUtil {

    public static String stringToHex(String text) {
        return text == null ? null : ByteConvertStringUtil.bytesToHexString(text.getBytes(), true);
    }
}
