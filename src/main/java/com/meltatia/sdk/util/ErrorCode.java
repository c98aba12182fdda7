package com.meltatia.sdk.util;

/**
 * A native result code carries two codes: the low byte is the software (errno-like) code, the
 * bytes above it the hardware code. Both come back negative, or 0 when absent.
 */
public class ErrorCode {

    public static int transfer2SoftWareErrorCode(int result) {
        return result >= 0 ? 0 : -((-result) & 0xFF);
    }

    public static int transfer2HardWareErrorCode(int result) {
        return result >= 0 ? 0 : -((-result) >> 8);
    }
}
