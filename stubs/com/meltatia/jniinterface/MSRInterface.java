package com.meltatia.jniinterface;

/**
 * Stand-in for the native magnetic-stripe reader. The run swipes a card with {@link #swipe};
 * waitForSwipe returns when a card is swiped, cancelled or the time is up, with eventID set, and
 * the tracks of the last swipe can then be read.
 */
public class MSRInterface {
    public static final int TRACK_COUNT = 3;
    public static final int MSR_CARD_EVENT_FOUND_CARD = 0;
    public static final int MSR_CARD_EVENT_USER_CANCEL = 1;
    public static final int MSR_CARD_EVENT_TIMEOUT = 2;

    public static volatile int eventID = -1;
    private static final Object LOCK = new Object();
    private static boolean opened;
    private static byte[][] tracks = new byte[TRACK_COUNT][];
    private static boolean swiped;
    private static boolean cancelled;

    /** The run swipes a card: its tracks 1 to 3 (null for a track the card lacks). */
    public static void swipe(byte[]... cardTracks) {
        synchronized (LOCK) {
            tracks = new byte[TRACK_COUNT][];
            for (int i = 0; i < TRACK_COUNT && i < cardTracks.length; i++) {
                tracks[i] = cardTracks[i];
            }
            swiped = true;
            LOCK.notifyAll();
        }
    }

    public static int open() {
        synchronized (LOCK) {
            if (opened) {
                return -254;
            }
            opened = true;
            return 0;
        }
    }

    public static int close() {
        synchronized (LOCK) {
            opened = false;
            return 0;
        }
    }

    public static boolean isOpened() {
        synchronized (LOCK) {
            return opened;
        }
    }

    public static void clear() {
        synchronized (LOCK) {
            swiped = false;
            tracks = new byte[TRACK_COUNT][];
        }
    }

    public static void waitForSwipe(int timeoutMs) {
        synchronized (LOCK) {
            cancelled = false;
            long end = System.currentTimeMillis() + timeoutMs;
            while (!swiped && !cancelled) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                try {
                    LOCK.wait(left);
                } catch (InterruptedException e) {
                    cancelled = true;
                }
            }
            eventID = swiped ? MSR_CARD_EVENT_FOUND_CARD : cancelled ? MSR_CARD_EVENT_USER_CANCEL : MSR_CARD_EVENT_TIMEOUT;
            swiped = false;
        }
    }

    public static void cancelWait() {
        synchronized (LOCK) {
            cancelled = true;
            LOCK.notifyAll();
        }
    }

    /** 0, or -1 for a track the card has no data on. */
    public static int getTrackError(int track) {
        synchronized (LOCK) {
            return tracks[track] == null ? -1 : 0;
        }
    }

    public static int getTrackDataLength(int track) {
        synchronized (LOCK) {
            return tracks[track] == null ? 0 : tracks[track].length;
        }
    }

    public static int getTrackData(int track, byte[] out, int length) {
        synchronized (LOCK) {
            if (tracks[track] == null) {
                return 0;
            }
            int count = Math.min(length, tracks[track].length);
            System.arraycopy(tracks[track], 0, out, 0, count);
            return count;
        }
    }
}
