package com.meltatia.jniinterface;

/**
 * Stand-in for the native cash drawer driver: counts the kicks that opened the drawer.
 */
public class CashDrawerInterface {
    private static boolean opened;
    public static int kicks;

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

    public static synchronized int kickOut() {
        if (!opened) {
            return -255;
        }
        kicks++;
        return 0;
    }
}
