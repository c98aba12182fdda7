package com.meltatia.jniinterface;

/**
 * Stand-in for the native GPIO driver of the factory self test: one opened line with its
 * direction (0 in, 1 out) and level.
 */
public class GpioInterface {
    private static int line = -1;
    private static int direction;
    private static int level;

    public static synchronized int open(int gpio) {
        line = gpio;
        return 0;
    }

    public static synchronized int close() {
        line = -1;
        return 0;
    }

    public static synchronized int setInputDirection() {
        direction = 0;
        return line < 0 ? -255 : 0;
    }

    public static synchronized int setOutputDirection() {
        direction = 1;
        return line < 0 ? -255 : 0;
    }

    public static synchronized int getDirection() {
        return line < 0 ? -255 : direction;
    }

    public static synchronized int turnOn() {
        level = 1;
        return line < 0 ? -255 : 0;
    }

    public static synchronized int turnOff() {
        level = 0;
        return line < 0 ? -255 : 0;
    }

    public static synchronized int getStatus() {
        return line < 0 ? -255 : level;
    }
}
