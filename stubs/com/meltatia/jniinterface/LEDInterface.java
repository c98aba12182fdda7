package com.meltatia.jniinterface;

/**
 * Stand-in for the native LED driver: keeps each LED's state (1 on, 0 off) by logical id.
 */
public class LEDInterface {
    private static boolean opened;
    private static final int[] STATES = new int[16];

    public static synchronized int open() {
        opened = true;
        return 0;
    }

    public static synchronized int close() {
        opened = false;
        return 0;
    }

    /**
     * Here this only records the state for getStatus and lights no LED, unlike the device's
     * driver.
     */
    public static synchronized int turnOn(int id) {
        return set(id, 1);
    }

    public static synchronized int turnOff(int id) {
        return set(id, 0);
    }

    private static int set(int id, int state) {
        if (!opened) {
            return -255;
        }
        if (id < 0 || id >= STATES.length) {
            return -22;
        }
        STATES[id] = state;
        return 0;
    }

    public static synchronized int getStatus(int id) {
        if (!opened) {
            return -255;
        }
        return id < 0 || id >= STATES.length ? -22 : STATES[id];
    }
}
