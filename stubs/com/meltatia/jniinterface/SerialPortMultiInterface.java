package com.meltatia.jniinterface;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the terminal's native serial-port library (libjni_serialport_multi). Each named
 * port ("DB9", "SERIAL_VP_1", ...) is a loopback pair: what the app writes is read by the other
 * end ({@link #peer(String)}), which plays the attached machine, and what the other end writes is
 * what the app reads.
 */
public class SerialPortMultiInterface {

    /** The far end of one port: the machine cabled to it. */
    public static class Peer {
        final LinkedBlockingQueue<Byte> toApp = new LinkedBlockingQueue<>();
        final LinkedBlockingQueue<Byte> fromApp = new LinkedBlockingQueue<>();
        public int baudrate;
        public int flowControl;

        /** Sends bytes to the app. */
        public void write(byte[] data) {
            for (byte b : data) {
                toApp.add(b);
            }
        }

        /** The app's side of a write: the bytes go to the far end. */
        public void writeFromApp(byte[] data, int length) {
            for (int i = 0; i < length; i++) {
                fromApp.add(data[i]);
            }
        }

        /** The app's side of a read: what has come, waiting up to timeout for the first byte; 0 if none. */
        public int readToApp(byte[] buffer, int offset, int length, long timeout, TimeUnit unit) throws InterruptedException {
            Byte b = toApp.poll(timeout, unit);
            int count = 0;
            while (b != null) {
                buffer[offset + count++] = b;
                if (count >= length) {
                    break;
                }
                b = toApp.poll(20, TimeUnit.MILLISECONDS);
            }
            return count;
        }

        /** Reads what the app wrote, waiting up to timeoutMs for the first byte and 20 ms for each next one (as readToApp). */
        public byte[] read(int timeoutMs) throws InterruptedException {
            Byte first = fromApp.poll(timeoutMs, TimeUnit.MILLISECONDS);
            if (first == null) {
                return new byte[0];
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            out.write(first);
            Byte b;
            while ((b = fromApp.poll(20, TimeUnit.MILLISECONDS)) != null) {
                out.write(b);
            }
            return out.toByteArray();
        }
    }

    private static final Map<String, Peer> PORTS = new HashMap<>();
    private static final Map<Integer, Peer> OPEN = new HashMap<>();
    private static boolean created;
    private static int nextFd = 3;

    public static synchronized Peer peer(String portName) {
        Peer peer = PORTS.get(portName);
        if (peer == null) {
            peer = new Peer();
            PORTS.put(portName, peer);
        }
        return peer;
    }

    public static synchronized void create() {
        created = true;
    }

    public static synchronized void destroy() {
        created = false;
        OPEN.clear();
    }

    public static synchronized boolean isCreated() {
        return created;
    }

    /** A file descriptor (>= 0), or -19 (no such device) before create(). */
    public static synchronized int open(String portName) {
        if (!created) {
            return -19;
        }
        int fd = nextFd++;
        OPEN.put(fd, peer(portName));
        return fd;
    }

    public static synchronized int close(int fd) {
        return OPEN.remove(fd) == null ? -9 : 0;
    }

    private static synchronized Peer port(int fd) {
        return OPEN.get(fd);
    }

    /** Bytes read, -110 (time out) when none came, or -9 for a bad descriptor. */
    public static int read(int fd, byte[] buffer, int length, int timeoutMs) {
        Peer peer = port(fd);
        if (peer == null) {
            return -9;
        }
        int count = 0;
        try {
            Byte b = timeoutMs < 0 ? peer.toApp.take() : peer.toApp.poll(timeoutMs, TimeUnit.MILLISECONDS);
            while (b != null) {
                buffer[count++] = b;
                if (count >= length) {
                    break;
                }
                b = peer.toApp.poll(20, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -4;
        }
        return count == 0 ? -110 : count;
    }

    public static int write(int fd, byte[] data, int offset, int length) {
        Peer peer = port(fd);
        if (peer == null) {
            return -9;
        }
        for (int i = 0; i < length; i++) {
            peer.fromApp.add(data[offset + i]);
        }
        return length;
    }

    public static int setBaudrate(int fd, int baudrate) {
        Peer peer = port(fd);
        if (peer == null) {
            return -9;
        }
        peer.baudrate = baudrate;
        return 0;
    }

    public static int setFlowControl(int fd, int mode) {
        Peer peer = port(fd);
        if (peer == null) {
            return -9;
        }
        peer.flowControl = mode;
        return 0;
    }

    public static int resetUsbHub(int fd) {
        return port(fd) == null ? -9 : 0;
    }
}
