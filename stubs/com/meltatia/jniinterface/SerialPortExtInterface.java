package com.meltatia.jniinterface;

/**
 * Stand-in for the native power switch of the external serial port.
 */
public class SerialPortExtInterface {
    private static boolean opened;
    public static boolean powered;

    public static synchronized int open() {
        opened = true;
        return 0;
    }

    public static synchronized int close() {
        opened = false;
        return 0;
    }

    public static synchronized int extPowerCtrl(int on) {
        if (!opened) {
            return -255;
        }
        powered = on == 1;
        return 0;
    }
}
