/*
 * Shared state under LOCK (the open flag, the MDB link status and the status last reported) lets
 * detectMDBOffline block until setMDBConnStatus, close or cancelDetectMDB wakes it;
 * reportedConnStatus starts at -1, so the first detect returns at once, and getMDBConnStatus also
 * marks the status as reported. MDB events and bytes for the app pass through blocking queues that
 * pollEvent and read drain, and cancelPollEvent posts an empty event so that a blocked pollEvent
 * wakes and returns -4.
 */
package com.meltatia.jniinterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the native library of the vending ext board (MDB cashless link, pulse and relay
 * outputs, Wiegand, digital inputs). The board's other side is played by the run through the
 * "vending machine" members at the end: it connects or drops the MDB link, posts MDB events and
 * sends bytes; the board keeps what the app sent to it (pulses, relays, responses, bytes).
 */
public class ExtBoardInterface {
    private static final Object LOCK = new Object();
    private static boolean opened;
    private static int mdbConnStatus;
    private static int reportedConnStatus = -1;
    private static boolean detectCancelled;
    private static boolean pollCancelled;
    private static boolean readCancelled;
    private static int pulseVoltage;
    private static int cashlessAddress = 0x10;
    private static boolean sniffer;
    private static boolean configStateCheck;
    private static final int[] config = new int[4];
    private static final int[] options = new int[5];
    private static final int[] din = new int[8];
    private static final LinkedBlockingQueue<Object[]> events = new LinkedBlockingQueue<>();
    private static final LinkedBlockingQueue<Byte> toApp = new LinkedBlockingQueue<>();

    /** What the app sent: pulses {port, voltage, duration, interval, num}, relays, responses, bytes. */
    public static final List<int[]> pulses = new ArrayList<>();
    public static final List<int[]> relays = new ArrayList<>();
    public static final List<Object[]> responses = new ArrayList<>();
    public static final List<byte[]> written = new ArrayList<>();
    public static final List<byte[]> wiegand = new ArrayList<>();

    public static int open() {
        synchronized (LOCK) {
            if (opened) {
                return -254;
            }
            opened = true;
            detectCancelled = false;
            return 0;
        }
    }

    public static int close() {
        synchronized (LOCK) {
            opened = false;
            LOCK.notifyAll();
            return 0;
        }
    }

    public static int read(byte[] buf, int len, int timeout) {
        readCancelled = false;
        int count = 0;
        try {
            Byte b = toApp.poll(timeout, TimeUnit.MILLISECONDS);
            while (b != null && count < len) {
                buf[count++] = b;
                b = count < len ? toApp.poll(20, TimeUnit.MILLISECONDS) : null;
            }
        } catch (InterruptedException e) {
            return -4;
        }
        if (readCancelled) {
            return -4;
        }
        return count == 0 ? -110 : count;
    }

    public static int write(byte[] data, int len) {
        byte[] copy = new byte[len];
        System.arraycopy(data, 0, copy, 0, len);
        synchronized (written) {
            written.add(copy);
        }
        return len;
    }

    public static int cancelRead() {
        readCancelled = true;
        return 0;
    }

    public static int startLoop() {
        return 0;
    }

    public static int stopLoop() {
        return 0;
    }

    public static int wiegandConfig(int duration, int interval) {
        return 0;
    }

    public static int wiegandTransmit(byte[] data, int len, int bits) {
        byte[] copy = new byte[len];
        System.arraycopy(data, 0, copy, 0, len);
        wiegand.add(copy);
        return 0;
    }

    public static int triggerPulse(int port, int voltage, int duration, int interval, int num) {
        synchronized (pulses) {
            pulses.add(new int[] { port, voltage, duration, interval, num });
        }
        return 0;
    }

    public static int triggerPulseUs(int port, int voltage, int duration, int interval, int num) {
        return triggerPulse(port, voltage, duration, interval, num);
    }

    public static int triggerRelay(int port, int duration, int interval, int count) {
        relays.add(new int[] { port, duration, interval, count });
        return 0;
    }

    public static int triggerRelayOn(int port) {
        relays.add(new int[] { port, 1 });
        return 0;
    }

    public static int triggerRelayOff(int port) {
        relays.add(new int[] { port, 0 });
        return 0;
    }

    public static int setOption(int alwaysIdle, int expandedCurrency, int remoteVend, int partialRefund, int negativeVend) {
        options[0] = alwaysIdle;
        options[1] = expandedCurrency;
        options[2] = remoteVend;
        options[3] = partialRefund;
        options[4] = negativeVend;
        return 0;
    }

    public static int getOption(int[] alwaysIdle, int[] expandedCurrency, int[] remoteVend, int[] partialRefund, int[] negativeVend) {
        alwaysIdle[0] = options[0];
        expandedCurrency[0] = options[1];
        remoteVend[0] = options[2];
        partialRefund[0] = options[3];
        negativeVend[0] = options[4];
        return 0;
    }

    public static int setConfig(int level, int decimalPlace, int scaleFactor, int currencyCode) {
        config[0] = level;
        config[1] = decimalPlace;
        config[2] = scaleFactor;
        config[3] = currencyCode;
        return 0;
    }

    public static int getConfig(int[] level, int[] decimalPlace, int[] scaleFactor, int[] currencyCode) {
        level[0] = config[0];
        decimalPlace[0] = config[1];
        scaleFactor[0] = config[2];
        currencyCode[0] = config[3];
        return 0;
    }

    /** The next MDB event: info {type, result, item, count}, amount[0]; -110 on time out. */
    public static int pollEvent(int[] info, float[] amount, int timeout) {
        pollCancelled = false;
        try {
            Object[] event = timeout < 0 ? events.take() : events.poll(timeout, TimeUnit.MILLISECONDS);
            if (pollCancelled) {
                return -4;
            }
            if (event == null) {
                return -110;
            }
            System.arraycopy((int[]) event[0], 0, info, 0, 4);
            amount[0] = (Float) event[1];
            return 0;
        } catch (InterruptedException e) {
            return -4;
        }
    }

    public static int cancelPollEvent() {
        pollCancelled = true;
        events.add(new Object[] { new int[4], 0f });
        return 0;
    }

    public static int respondEvent(int type, int result, float amount, int item, int count) {
        synchronized (responses) {
            responses.add(new Object[] { type, result, amount, item, count });
        }
        return 0;
    }

    /** Waits until the MDB link status differs from the one last reported, then reports it. */
    public static int detectMDBOffline(int timeout, int[] status) {
        synchronized (LOCK) {
            detectCancelled = false;
            long end = timeout < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + timeout;
            while (mdbConnStatus == reportedConnStatus && opened && !detectCancelled) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                try {
                    LOCK.wait(Math.min(left, 1000));
                } catch (InterruptedException e) {
                    return -4;
                }
            }
            if (detectCancelled || !opened) {
                return -4;
            }
            reportedConnStatus = mdbConnStatus;
            status[0] = mdbConnStatus;
            return 0;
        }
    }

    public static int getMDBConnStatus() {
        synchronized (LOCK) {
            reportedConnStatus = mdbConnStatus;
            return mdbConnStatus;
        }
    }

    public static int cancelDetectMDB() {
        synchronized (LOCK) {
            detectCancelled = true;
            LOCK.notifyAll();
            return 0;
        }
    }

    public static int enableAutoBeginSession(int creditCode, float creditAmount) {
        return 0;
    }

    public static int setCashlessAddress(int address) {
        cashlessAddress = address;
        return 0;
    }

    public static int setEnableSniffer(boolean enable) {
        sniffer = enable;
        return 0;
    }

    public static int setConfigStateCheck(boolean check) {
        configStateCheck = check;
        return 0;
    }

    public static int setPulseVoltage(int voltage) {
        pulseVoltage = voltage;
        return 0;
    }

    public static int getBoardVersion() {
        return 1;
    }

    public static int readDIN(int port) {
        return port < 0 || port >= din.length ? -22 : din[port];
    }

    public static int snifferMDBData(int[] out, int len, int timeout) {
        return sniffer ? 0 : -1;
    }

    public static int cancelSnifferMDBData() {
        return 0;
    }

    // ----- the vending machine's side -----

    /** The vending machine connects (1) or drops (0) the MDB link. */
    public static void setMDBConnStatus(int status) {
        synchronized (LOCK) {
            mdbConnStatus = status;
            LOCK.notifyAll();
        }
    }

    public static void postEvent(int type, int result, int item, int count, float amount) {
        events.add(new Object[] { new int[] { type, result, item, count }, amount });
    }

    public static void sendToApp(byte[] data) {
        for (byte b : data) {
            toApp.add(b);
        }
    }

    public static void setDIN(int port, int value) {
        din[port] = value;
    }

    public static int getPulseVoltage() {
        return pulseVoltage;
    }
}
