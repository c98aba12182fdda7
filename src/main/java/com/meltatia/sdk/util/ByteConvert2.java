/*
 * Copies a slice of a byte array into a new array; the two-argument form starts the slice at
 * offset 0.
 */
package com.meltatia.sdk.util;

public class ByteConvert2 {

    public static byte[] subByteArray(byte[] data, int length) {
        return subByteArray(data, 0, length);
    }

    public static byte[] subByteArray(byte[] data, int offset, int length) {
        byte[] out = new byte[length];
        System.arraycopy(data, offset, out, 0, length);
        return out;
    }
}
