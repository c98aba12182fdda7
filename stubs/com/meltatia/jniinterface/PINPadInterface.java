package com.meltatia.jniinterface;

/**
 * Stand-in for the native PIN pad, as far as the card readers use it: open/close, its serial
 * number, and whether a session or DUKPT key is loaded (none is: key loading is not served).
 */
public class PINPadInterface {
    private static boolean opened;

    public static synchronized int open() {
        if (opened) {
            return -254;
        }
        opened = true;
        return 0;
    }

    public static synchronized int close() {
        opened = false;
        return 0;
    }

    public static synchronized boolean isOpened() {
        return opened;
    }

    /** Writes the serial number; returns its length. */
    public static synchronized int getSerialNo(byte[] out) {
        byte[] serial = "PP0000000001".getBytes();
        int count = Math.min(out.length, serial.length);
        System.arraycopy(serial, 0, out, 0, count);
        return count;
    }

    /** -2: no such key. */
    public static synchronized int getSkStatus(int masterKeyId, int keyId) {
        return opened ? -2 : -255;
    }

    /** -2: no such key. */
    public static synchronized int getDukptStatus(int keyId, byte[] ksn) {
        return opened ? -2 : -255;
    }
}
