/*
 * Wraps native serial-port calls for opening, configuring, writing, reading, flushing, cancelling
 * and resetting a USB hub. The integer results come straight from native code.
 */
package com.brarovik.payment.components.serialport.jni;

public class SerialPortInterface {
    static {
        System.loadLibrary("brarovik_serial_port");
    }

    /**
     * All synchronized methods here share one class lock, so opening, closing, writing, flushing
     * and cancelling never overlap. read takes no lock and can run while one of them is in
     * progress.
     */
    public synchronized static native int open(int port_num);
    public synchronized static native int close(int port_num);
    public synchronized static native int set_baudrate(int port_num,int baud);
    public synchronized static native int write(byte[] buffer,int length,int timeout);
    public static native int read(byte[] buffer,int offset,int length,int first_timeout,int interbyte_timeout);
    public synchronized static native int flush_io(int timeout);
    public synchronized static native int reset_usb_hub(int reset_hub); // 1 means need reopen all Serial
    public synchronized static native int cancel(int reset_hub);
    public synchronized static native int set_flow_control(int port_num,int flow);

    /**
     * These constants are public and not final, so any code can reassign them.
     */
    public static int SERIAL_USB_HOST = 0;
    public static int SERIAL_USB_SLAVE = 1;
    public static int SERIAL_DB9 = 2;
    public static int SERIAL_EXT = 3;
    public static int SERIAL_BRAROVIK = 4;
    public static int SERIAL_CDC = 5;
    public static int SERIAL_VENDOR = 6;
    public static int SERIAL_EXT2 = 7;
}
