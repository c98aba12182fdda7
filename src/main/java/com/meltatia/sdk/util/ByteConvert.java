package com.meltatia.sdk.util;

public class ByteConvert {

    /**
     * Four bytes from offset as an int, most significant byte first when bigEndian.
     */
    public static int byte2int4(byte[] data, int offset, boolean bigEndian) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            int b = data[offset + (bigEndian ? i : 3 - i)] & 0xFF;
            value = (value << 8) | b;
        }
        return value;
    }
}
