package com.brarovik.payment.components.serialport.jni;

import com.brarovik.payment.components.serialport.bean.NormalSerialPortData;

/**
 * Thin static wrapper over the same native library as MdbSerialProtocolNative.
 */
public final class NormalSerialProtocolNative {

    static {
        // Loads the shared serial library before any native method runs. A second load of it is
        // ignored.
        System.loadLibrary("brarovik_serial_port");
    }

    /**
     * pack data for the serial port
     */
    public static native NormalSerialPortData packData(byte[] data, int len, byte packageType);

    /**
     * parse data to normal frame
     */
    public static native int parseFrame(byte[] data, int len, NormalSerialPortData frame);

    /**
     * @return frame bytes
     */
    public static native byte[] generateFrameBytes(byte packageType, byte[] header, byte[] data);
}
