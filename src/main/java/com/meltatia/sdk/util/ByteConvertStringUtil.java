/*
 * Turns bytes into text, either as hex digits run together in the chosen case or as
 * colon-separated uppercase pairs; null input gives null.
 */
package com.meltatia.sdk.util;

public class ByteConvertStringUtil {

    public static String bytesToHexString(byte[] data, boolean upperCase) {
        if (data == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // Masking with 0xFF keeps a negative byte as two digits: (byte) -1 becomes 255 and
            // prints as ff or FF, not as a sign-extended value.
            sb.append(String.format(upperCase ? "%02X" : "%02x", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * "AA:BB:CC:DD:EE:FF".
     */
    public static String bytesToMac(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
