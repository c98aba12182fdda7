package com.meltatia.jniinterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native DEX/UCS library that reads a vending machine's audit over its DEX
 * port. The machine's side is set by the run: the audit it holds ({@link #setAudit}); the
 * configuration written to it is kept ({@link #written}).
 */
public class DexInterface {
    private static boolean opened;
    private static byte[] audit = new byte[0];
    /** How much of the audit this session (since open) has sent; the machine sends it once. */
    private static int sent;
    public static int baudRate;
    public static String communicationId;
    public static final List<byte[]> written = new ArrayList<>();

    public static synchronized void setAudit(byte[] data) {
        audit = data.clone();
    }

    public static synchronized int open(String commId, String revision, String level) {
        if (opened) {
            return -254;
        }
        opened = true;
        sent = 0;
        communicationId = commId;
        return 0;
    }

    public static synchronized int close() {
        opened = false;
        return 0;
    }

    public static synchronized int setBaudRate(int rate) {
        if (!opened) {
            return -255;
        }
        baudRate = rate;
        return 0;
    }

    /** Copies the next part of the machine's audit into the buffer; the length copied (0 once all
     * of it was sent this session), or -110 when it has none. */
    public static synchronized int readAuditData(byte[] buffer, int length, int timeoutMs) {
        if (!opened) {
            return -255;
        }
        if (audit.length == 0) {
            return -110;
        }
        int count = Math.min(length, audit.length - sent);
        System.arraycopy(audit, sent, buffer, 0, count);
        sent += count;
        return count;
    }

    public static synchronized int writeConfigData(byte[] data, int length, int timeoutMs) {
        if (!opened) {
            return -255;
        }
        byte[] copy = new byte[length];
        System.arraycopy(data, 0, copy, 0, length);
        written.add(copy);
        return length;
    }
}
