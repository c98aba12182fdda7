package com.brarovik.payment.components.serialport.jni;

import com.meltatia.jniinterface.SerialPortMultiInterface;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the terminal's native serial library libbrarovik_serial_port, which the JVM can't
 * load (the tree's own binding, src/main/java/.../SerialPortInterface.java, stays out of the build
 * for it). Each port number is a loopback pair of the device stand-in,
 * {@code SerialPortMultiInterface.peer("serial-" + port)}: the far end plays the machine cabled to
 * it. As the callers do, the last argument of read and write is the port.
 */
public class SerialPortInterface {
    public static synchronized int open(int port_num) {
        SerialPortMultiInterface.peer("serial-" + port_num);
        return 0;
    }
    public static synchronized int close(int port_num) {
        return 0;
    }
    public static synchronized int set_baudrate(int port_num, int baud) {
        SerialPortMultiInterface.peer("serial-" + port_num).baudrate = baud;
        return 0;
    }
    /** Bytes written to the port's far end. */
    public static synchronized int write(byte[] buffer, int length, int port) {
        SerialPortMultiInterface.peer("serial-" + port).writeFromApp(buffer, length);
        return length;
    }
    /** Bytes read, 0 when none came within first_timeout ms (-1: wait) or a cancel(port) ended the wait, -4 when interrupted. */
    public static int read(byte[] buffer, int offset, int length, int first_timeout, int port) {
        long end = first_timeout < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + first_timeout;
        int cancels = cancelCount(port);
        try {
            int count;
            do {
                count = SerialPortMultiInterface.peer("serial-" + port).readToApp(buffer, offset, length,
                        Math.max(0, Math.min(50, end - System.currentTimeMillis())), TimeUnit.MILLISECONDS);
            } while (count == 0 && System.currentTimeMillis() < end && cancelCount(port) == cancels);
            return count;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -4;
        }
    }
    public static synchronized int flush_io(int timeout) {
        return 0;
    }
    public static synchronized int reset_usb_hub(int reset_hub) {
        return 0;
    }
    /** Ends the reads waiting on the port (the callers pass the port). */
    public static synchronized int cancel(int reset_hub) {
        CANCELS.merge(reset_hub, 1, Integer::sum);
        return 0;
    }

    private static final java.util.Map<Integer, Integer> CANCELS = new java.util.HashMap<>();

    private static synchronized int cancelCount(int port) {
        return CANCELS.getOrDefault(port, 0);
    }
    public static synchronized int set_flow_control(int port_num, int flow) {
        SerialPortMultiInterface.peer("serial-" + port_num).flowControl = flow;
        return 0;
    }

    public static int SERIAL_USB_HOST = 0;
    public static int SERIAL_USB_SLAVE = 1;
    public static int SERIAL_DB9 = 2;
    public static int SERIAL_EXT = 3;
    public static int SERIAL_BRAROVIK = 4;
    public static int SERIAL_CDC = 5;
    public static int SERIAL_VENDOR = 6;
    public static int SERIAL_EXT2 = 7;
}
