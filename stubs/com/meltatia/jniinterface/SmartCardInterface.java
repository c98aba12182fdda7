package com.meltatia.jniinterface;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.UnaryOperator;

/**
 * Stand-in for the native contact smart-card library (IC card slot, PSAM slots, SLE4442 memory
 * cards). The run inserts a card with {@link #insert} (its ATR and either the card's own APDU
 * handling or, with none, an SLE4442 memory of 256 bytes behind the PIN FF FF FF) and takes it out
 * with {@link #remove}. The waits end with notifyEvent 0 (inserted), 1 (removed), 3 (cancelled)
 * or null when the time is up.
 */
public class SmartCardInterface {
    public static final int[] LOGICAL_ID = { 0, 1, 2, 3, 4, 5 };
    public static final int[] LOGICAL_ID_Q1 = { 0, 1 };
    public static volatile NotifyEvent notifyEvent;
    public static volatile boolean isCardPresent;

    public static class NotifyEvent {
        public int eventID;

        public NotifyEvent(int eventID) {
            this.eventID = eventID;
        }
    }

    private static class InsertedCard {
        byte[] atr;
        UnaryOperator<byte[]> apdu;
        byte[] memory = new byte[256];
        byte[] pin = { -1, -1, -1 };
        boolean verified;
        boolean powered;
    }

    private static final Map<Integer, InsertedCard> slots = new HashMap<>();
    private static final Map<Integer, Integer> handles = new HashMap<>();
    private static boolean cancelled;

    /** The run inserts a card in a slot (apdu null: an SLE4442 memory card). */
    public static synchronized void insert(int slot, byte[] atr, UnaryOperator<byte[]> apdu) {
        InsertedCard card = new InsertedCard();
        card.atr = atr;
        card.apdu = apdu;
        Arrays.fill(card.memory, (byte) 0xFF);
        slots.put(slot, card);
        SmartCardInterface.class.notifyAll();
    }

    public static synchronized void remove(int slot) {
        slots.remove(slot);
        SmartCardInterface.class.notifyAll();
    }

    public static synchronized int open(int logicalID) {
        if (handles.containsValue(logicalID)) {
            return -254;
        }
        int handle = logicalID + 1;
        handles.put(handle, logicalID);
        return handle;
    }

    public static synchronized int close(int handle) {
        handles.remove(handle);
        return 0;
    }

    public static synchronized int enableEmvAuthOption(int logicalID, int authMethodCode) {
        return 0;
    }

    public static synchronized int queryPresence(int logicalID) {
        return slots.containsKey(logicalID) ? 1 : 0;
    }

    public static void waitForCardPresent(int timeoutMs) throws InterruptedException {
        waitFor(true, timeoutMs);
    }

    public static void waitForCardAbsent(int timeoutMs) throws InterruptedException {
        waitFor(false, timeoutMs);
    }

    /** Waits on the slots of the open handles for a card to come or go. */
    private static synchronized void waitFor(boolean present, int timeoutMs) throws InterruptedException {
        cancelled = false;
        notifyEvent = null;
        long end = timeoutMs == Integer.MAX_VALUE ? Long.MAX_VALUE : System.currentTimeMillis() + timeoutMs;
        while (!cancelled) {
            boolean any = false;
            for (int slot : handles.values()) {
                any |= slots.containsKey(slot);
            }
            if (any == present) {
                isCardPresent = present;
                notifyEvent = new NotifyEvent(present ? 0 : 1);
                return;
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return;
            }
            SmartCardInterface.class.wait(Math.min(left, 50));
        }
        notifyEvent = new NotifyEvent(3);
    }

    public static synchronized void notifyCancel() {
        cancelled = true;
        SmartCardInterface.class.notifyAll();
    }

    public static synchronized void clear() {
        cancelled = false;
    }

    private static InsertedCard card(int handle) {
        Integer slot = handles.get(handle);
        return slot == null ? null : slots.get(slot);
    }

    public static synchronized int powerOn(int handle, byte[] atr, SmartCardSlotInfo info) {
        InsertedCard card = card(handle);
        if (card == null) {
            return -255;
        }
        card.powered = true;
        card.verified = false;
        info.slot = handles.get(handle);
        System.arraycopy(card.atr, 0, atr, 0, card.atr.length);
        return card.atr.length;
    }

    public static synchronized int powerOff(int handle) {
        InsertedCard card = card(handle);
        if (card != null) {
            card.powered = false;
        }
        return 0;
    }

    public static synchronized int getCardProtocol(int handle, byte[] atr) {
        return card(handle) == null ? -255 : 0;
    }

    public static synchronized int transmit(int handle, byte[] command, byte[] response) {
        InsertedCard card = card(handle);
        if (card == null || !card.powered || card.apdu == null) {
            return -255;
        }
        byte[] out = card.apdu.apply(command.clone());
        System.arraycopy(out, 0, response, 0, out.length);
        return out.length;
    }

    public static synchronized int verify(int handle, byte[] pin) {
        InsertedCard card = card(handle);
        if (card == null || !card.powered) {
            return -255;
        }
        card.verified = Arrays.equals(card.pin, pin);
        return card.verified ? 0 : -255;
    }

    public static synchronized int read(int handle, int area, byte[] out, int address) {
        InsertedCard card = card(handle);
        if (card == null || !card.powered || address >= card.memory.length) {
            return -255;
        }
        int count = Math.min(out.length, card.memory.length - address);
        System.arraycopy(card.memory, address, out, 0, count);
        return count;
    }

    public static synchronized int write(int handle, int area, byte[] data, int address) {
        InsertedCard card = card(handle);
        if (card == null || !card.powered || !card.verified || address + data.length > card.memory.length) {
            return -255;
        }
        System.arraycopy(data, 0, card.memory, address, data.length);
        return 0;
    }
}
