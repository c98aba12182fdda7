package com.meltatia.jniinterface;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the native driver of the built-in thermal printer. It keeps every byte printed
 * ({@link #printed()}); ESC/POS status queries (DLE EOT n) are answered "ready" through
 * {@link #read}. Paper runs out when the run calls {@link #setPaperOut(boolean)}.
 */
public class PrinterInterface {
    private static boolean opened;
    private static boolean paperOut;
    private static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();
    private static byte[] lastCommand = new byte[0];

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

    public static synchronized int begin() {
        return opened ? 0 : -255;
    }

    public static synchronized int end() {
        return opened ? 0 : -255;
    }

    public static synchronized int write(byte[] data, int length) {
        if (!opened) {
            return -255;
        }
        PRINTED.write(data, 0, length);
        lastCommand = new byte[length];
        System.arraycopy(data, 0, lastCommand, 0, length);
        return length;
    }

    /** The answer to the last command: one status byte for DLE EOT, nothing otherwise. */
    public static synchronized int read(byte[] buffer, int maxLength, int times) {
        if (!opened) {
            return -255;
        }
        if (lastCommand.length >= 2 && lastCommand[0] == 0x10 && lastCommand[1] == 0x04 && maxLength > 0) {
            buffer[0] = (byte) (paperOut ? 0x12 | 0x0C : 0x12);
            return 1;
        }
        return 0;
    }

    /** 0 when ready, 1 when out of paper. */
    public static synchronized int queryStatus() {
        if (!opened) {
            return -255;
        }
        return paperOut ? 1 : 0;
    }

    public static synchronized int queryBusy(int timeout) {
        return opened ? 0 : -255;
    }

    public static synchronized int queryVoltage(int[] voltage, int[] status) {
        if (!opened) {
            return -255;
        }
        voltage[0] = 8400;
        status[0] = 0;
        return 0;
    }

    public static synchronized byte[] printed() {
        return PRINTED.toByteArray();
    }

    public static synchronized void setPaperOut(boolean out) {
        paperOut = out;
    }
}
