/*
 * Debounces repeated actions with one timestamp shared by every caller.
 */
package com.brarovik.util;

public class RepeatClickUtil {
    private static volatile long time;

    public static boolean repeatClick() {
        return repeatClick(600);
    }

    public static boolean repeatClick(int timeMillis) {
        // Blocked calls don't refresh the timestamp: after a call accepted at 1000, a call at 1500
        // returns true and one at 1700 returns false.
        if (System.currentTimeMillis() - time < timeMillis) {
            return true;
        }
        time = System.currentTimeMillis();
        return false;
    }
}
