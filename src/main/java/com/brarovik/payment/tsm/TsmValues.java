/*
 * Keys and integer values for status messages: "status" carries 1 to open a dialog or 0 to dismiss
 * it.
 */
package com.brarovik.payment.tsm;

public class TsmValues {
    public static final Integer MSG_STATUS_OPEN_DIALOG = 1;
    public static final Integer MSG_STATUS_DISMISS_DIALOG = 0;

    public static final String MSG_STATUS = "status";
    public static final String MSG_TEXT = "text";
    public static final String MSG_START_TIMER = "start_timer";
}
