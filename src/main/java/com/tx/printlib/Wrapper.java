/*
 * Declares static native printer calls backed by TxPrnMod, which the static block loads when the
 * class initializes. Because every method is static, no instance is needed.
 */
package com.tx.printlib;

public abstract class Wrapper {
    public static native void doFunction(int function, int firstParam, int secondParam);

    public static native int getStatus();

    public static native void init();

    public static native void newline();

    public static native boolean openPrinter(int device, int option);

    public static native void outputString(byte[] text);

    public static native boolean printBarcode(int type, byte[] data);

    public static native boolean printImage(byte[] image);

    public static native int readPrinter(byte[] buffer);

    public static native void resetFont();

    static {
        System.loadLibrary("TxPrnMod");
    }
}
