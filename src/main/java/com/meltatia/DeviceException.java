package com.meltatia;

/**
 * A device call that failed. The code is one of the SDK's error codes (-1 not opened, -2 not
 * supported, -3 pending, -4 interrupted, -5 permission, -6 other, -7 bad argument, -11 time out ...).
 */
public class DeviceException extends Exception {
    public static final int GENERAL_EXCEPTION = -6;

    private final int code;

    public DeviceException(int code) {
        this(code, "Device error, code = " + code);
    }

    public DeviceException(int code, String message) {
        super(message);
        this.code = code;
    }

    public DeviceException(String message) {
        this(GENERAL_EXCEPTION, message);
    }

    public DeviceException(Throwable cause) {
        super(cause);
        this.code = GENERAL_EXCEPTION;
    }

    public int getCode() {
        return code;
    }
}
