package com.meltatia.jniinterface;

/**
 * Stand-in for the native driver of the secondary (customer-facing) display: keeps the last
 * picture, the background colour and the beeps.
 */
public class SecondaryDisplayInterface {
    private static boolean opened;
    public static byte[] lastPicture;
    public static int background;
    public static int beeps;

    public static synchronized int open() {
        opened = true;
        return 0;
    }

    public static synchronized int close() {
        opened = false;
        return 0;
    }

    public static synchronized int writePicture(int x, int y, int w, int h, byte[] data, int length) {
        if (!opened) {
            return -255;
        }
        lastPicture = new byte[length];
        System.arraycopy(data, 0, lastPicture, 0, length);
        return 0;
    }

    public static synchronized int setBackground(int color) {
        background = color;
        return opened ? 0 : -255;
    }

    public static synchronized int displayDefaultScreen() {
        lastPicture = null;
        return opened ? 0 : -255;
    }

    public static synchronized int buzzerBeep() {
        beeps++;
        return opened ? 0 : -255;
    }
}
