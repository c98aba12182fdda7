package com.meltatia.jniinterface;

/**
 * Stand-in for the native driver of the small customer display: keeps the last PNG written and
 * its place, and the keep-on-close / keep-on-sleep settings; no touch panel.
 */
public class CustomerDisplayInterface {
    private static boolean opened;
    public static byte[] lastPng;
    public static int[] lastArea;
    public static final int[] settings = new int[16];

    public static synchronized int open() {
        if (opened) {
            return -254;
        }
        opened = true;
        return 1;
    }

    public static synchronized int close(int handle) {
        opened = false;
        return 0;
    }

    public static synchronized int writePng(int handle, int x, int y, int w, int h, byte[] png) {
        if (!opened) {
            return -255;
        }
        lastPng = png.clone();
        lastArea = new int[] { x, y, w, h };
        return 0;
    }

    /** 6 keep on close, 7 keep on sleep, 8 clear, 10 touch supported (1 = no). */
    public static synchronized int ctrlDevs(int handle, int command, int value) {
        if (!opened) {
            return -255;
        }
        switch (command) {
            case 8:
                lastPng = null;
                return 0;
            case 10:
                return 1;
            default:
                if (command < 0 || command >= settings.length) {
                    return -22;
                }
                settings[command] = value;
                return 0;
        }
    }
}
