package com.meltatia.jniinterface;

/**
 * Stand-in for the native MCU library: whether the terminal has been taken out of its vending
 * machine (set by the run).
 */
public class MCUInterface {
    public static boolean detached;

    public static boolean isDetachedFromVendingDevice() {
        return detached;
    }
}
