package com.meltatia.jniinterface;

import java.util.HashMap;
import java.util.Map;
import java.util.function.UnaryOperator;

/**
 * Stand-in for the native contactless (RF) card reader. The run puts a card in the field with
 * {@link #tap} (its raw type as queryInfo reports it, its UID, its answer to reset and, for a CPU
 * card, the card's own APDU handling) and takes it away with {@link #remove}. A search started by
 * searchBegin reports the card through notifyEvent and rfcardinterfaceLock, as the native
 * callback does: event 0 with 3 header bytes and the UID, 1 when the search time is up, 3 on
 * cancel. A Mifare card keeps its blocks, its keys A and B (FF..FF) and its value blocks.
 */
public class RFCardInterface {
    public static final Object rfcardinterfaceLock = new Object();
    public static volatile NotifyEvent notifyEvent;
    public static volatile boolean isCallBackCalled;

    public static class NotifyEvent {
        public int eventID;
        public byte[] eventData;

        public NotifyEvent(int eventID, byte[] eventData) {
            this.eventID = eventID;
            this.eventData = eventData;
        }
    }

    private static final byte[] DEFAULT_KEY = { -1, -1, -1, -1, -1, -1 };
    private static boolean opened;
    private static int fieldType = -1;
    private static byte[] uid;
    private static byte[] atr;
    private static UnaryOperator<byte[]> apdu;
    private static final Map<Integer, byte[]> blocks = new HashMap<>();
    private static final Map<Integer, byte[]> keys = new HashMap<>();
    private static int authenticatedSector = -1;
    private static int valueBuffer;
    private static boolean attached;
    private static Thread search;

    /** The run holds a card to the reader. */
    public static synchronized void tap(int rawType, byte[] cardUid, byte[] answerToReset, UnaryOperator<byte[]> cardApdu) {
        fieldType = rawType;
        uid = cardUid;
        atr = answerToReset;
        apdu = cardApdu;
        blocks.clear();
        keys.clear();
        authenticatedSector = -1;
        RFCardInterface.class.notifyAll();
    }

    /** The run takes the card away. */
    public static synchronized void remove() {
        fieldType = -1;
        uid = null;
        attached = false;
        authenticatedSector = -1;
        isCallBackCalled = false;
    }

    public static synchronized int open() {
        if (opened) {
            return -254;
        }
        opened = true;
        return 0;
    }

    public static synchronized int close() {
        searchEnd();
        opened = false;
        attached = false;
        return 0;
    }

    public static void clear() {
        isCallBackCalled = false;
    }

    public static int searchBegin(int mode, int count, int timeoutMs) {
        synchronized (RFCardInterface.class) {
            if (!opened) {
                return -255;
            }
            searchEnd();
            Thread thread = new Thread(() -> runSearch(timeoutMs), "rf-search");
            search = thread;
            thread.start();
            return 0;
        }
    }

    private static void runSearch(int timeoutMs) {
        long end = timeoutMs == Integer.MAX_VALUE ? Long.MAX_VALUE : System.currentTimeMillis() + timeoutMs;
        byte[] data = null;
        synchronized (RFCardInterface.class) {
            while (search == Thread.currentThread() && uid == null) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                try {
                    RFCardInterface.class.wait(Math.min(left, 50));
                } catch (InterruptedException e) {
                    return;
                }
            }
            if (search != Thread.currentThread()) {
                return;
            }
            search = null;
            if (uid != null) {
                data = new byte[3 + uid.length];
                data[2] = (byte) uid.length;
                System.arraycopy(uid, 0, data, 3, uid.length);
            }
        }
        event(data == null ? 1 : 0, data);
    }

    private static void event(int id, byte[] data) {
        synchronized (rfcardinterfaceLock) {
            notifyEvent = new NotifyEvent(id, data);
            if (id == 0) {
                isCallBackCalled = true;
            }
            rfcardinterfaceLock.notifyAll();
        }
    }

    public static synchronized int searchEnd() {
        search = null;
        RFCardInterface.class.notifyAll();
        return 0;
    }

    public static void notifyCancel() {
        searchEnd();
        event(3, null);
    }

    public static synchronized int queryInfo(int[] cardCounts, int[] cardType) {
        if (uid == null) {
            return -255;
        }
        cardCounts[0] = 0;
        cardType[0] = fieldType;
        return 0;
    }

    public static synchronized int attach(byte[] data) {
        if (uid == null) {
            return -255;
        }
        attached = true;
        System.arraycopy(atr, 0, data, 0, atr.length);
        return atr.length;
    }

    public static synchronized int detach() {
        attached = false;
        return 0;
    }

    public static synchronized int presCheck() {
        return uid != null && attached ? 0 : -255;
    }

    public static synchronized int oneshot(byte[] data, int count, int mode) {
        return uid == null ? 0 : 1;
    }

    public static synchronized int transmit(byte[] command, int length, byte[] response) {
        if (uid == null || apdu == null) {
            return -255;
        }
        byte[] in = new byte[length];
        System.arraycopy(command, 0, in, 0, length);
        byte[] out = apdu.apply(in);
        System.arraycopy(out, 0, response, 0, out.length);
        return out.length;
    }

    public static int transmit_level3(byte[] command, int length, byte[] response, int level) {
        return transmit(command, length, response);
    }

    public static synchronized int verify(int sector, int keyType, byte[] key, int length) {
        if (uid == null) {
            return -255;
        }
        byte[] expected = keys.getOrDefault(sector * 2 + keyType, DEFAULT_KEY);
        if (length != expected.length || !java.util.Arrays.equals(expected, java.util.Arrays.copyOf(key, length))) {
            authenticatedSector = -1;
            return -255;
        }
        authenticatedSector = sector;
        return 0;
    }

    private static int check(int sector) {
        if (uid == null) {
            return -255;
        }
        return sector == authenticatedSector ? 0 : -255;
    }

    public static synchronized int read(int sector, int block, byte[] data, int length) {
        if (check(sector) < 0) {
            return -255;
        }
        byte[] stored = blocks.getOrDefault(sector * 4 + block, new byte[16]);
        int count = Math.min(length, stored.length);
        System.arraycopy(stored, 0, data, 0, count);
        return count;
    }

    public static synchronized int write(int sector, int block, byte[] data, int length) {
        if (check(sector) < 0) {
            return -255;
        }
        byte[] stored = new byte[16];
        System.arraycopy(data, 0, stored, 0, Math.min(16, length));
        blocks.put(sector * 4 + block, stored);
        return 0;
    }

    /** A value block: the amount in little-endian order, its inverse and copy, the user data byte as address. */
    public static synchronized int writeValue(int sector, int block, int money, int length, byte userData) {
        if (check(sector) < 0) {
            return -255;
        }
        blocks.put(sector * 4 + block, valueBlock(money, userData));
        return 0;
    }

    private static byte[] valueBlock(int money, byte userData) {
        byte[] b = new byte[16];
        for (int i = 0; i < 4; i++) {
            b[i] = (byte) (money >> (8 * i));
            b[4 + i] = (byte) ~b[i];
            b[8 + i] = b[i];
        }
        b[12] = userData;
        b[13] = (byte) ~userData;
        b[14] = userData;
        b[15] = (byte) ~userData;
        return b;
    }

    private static int money(byte[] b) {
        return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
    }

    public static synchronized int readValue(int sector, int block, byte[] money, int length, byte[] userData) {
        if (check(sector) < 0) {
            return -255;
        }
        byte[] b = blocks.get(sector * 4 + block);
        if (b == null || money(b) != ~money(java.util.Arrays.copyOfRange(b, 4, 8))) {
            return -255;
        }
        System.arraycopy(b, 0, money, 0, Math.min(4, length));
        userData[0] = b[12];
        return 0;
    }

    public static synchronized int restore(int sector, int block) {
        if (check(sector) < 0 || !blocks.containsKey(sector * 4 + block)) {
            return -255;
        }
        valueBuffer = money(blocks.get(sector * 4 + block));
        return 0;
    }

    public static synchronized int increment(int sector, int block, int amount) {
        if (check(sector) < 0) {
            return -255;
        }
        valueBuffer += amount;
        return 0;
    }

    public static synchronized int decrement(int sector, int block, int amount) {
        if (check(sector) < 0) {
            return -255;
        }
        valueBuffer -= amount;
        return 0;
    }

    public static synchronized int transfer(int sector, int block) {
        if (check(sector) < 0) {
            return -255;
        }
        byte[] old = blocks.get(sector * 4 + block);
        blocks.put(sector * 4 + block, valueBlock(valueBuffer, old == null ? 0 : old[12]));
        return 0;
    }

    public static int sendControlCommand(int commandID, byte[] parameters, int length) {
        return 0;
    }

    public static int setFelica(byte[] parameters) {
        return 0;
    }

    public static int skipRATS() {
        return 0;
    }

    public static int enableLPCD(int enable) {
        return 0;
    }
}
