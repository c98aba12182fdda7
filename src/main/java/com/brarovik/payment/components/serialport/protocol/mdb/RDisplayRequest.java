/*
 * Represents the MDB Display Request message, start byte 0x02: a 34-byte frame made of the start
 * byte, one display-time byte and a 32-byte text field. parseData splits a received frame into
 * displayTime and displayData, and getBytes rebuilds the same 34-byte layout in Java without
 * native packing.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

import kotlin.collections.ArraysKt;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

/**
 * Display Request.
 */
public class RDisplayRequest extends MdbData {
    public static final byte START = 0x02;

    private Byte displayTime;
    private String displayData;

    public RDisplayRequest() {
        this(null);
    }

    public RDisplayRequest(final byte[] bs) {
        super(bs);
    }

    @Override
    public void parseData(final byte[] data) {
        if (data.length != 34) {
            throw sneakyThrow(new Exception("invalid data length:{" + data.length + '}'));
        }

        if (data[0] != START) {
            throw sneakyThrow(new Exception(String.format(Locale.ENGLISH, "invalid start %02x", data[0])));
        }

        displayTime = data[1];
        // The text keeps all 32 bytes, including any trailing space padding, since nothing trims
        // it.
        final byte[] displayData = ArraysKt.copyOfRange(data, 0x02, data.length);
        this.displayData = new String(displayData, StandardCharsets.UTF_8);
    }

    @Override
    public byte[] getBytes() {
        // Returns null instead of a frame while either field is unset.
        if (displayTime == null || displayData == null) {
            return null;
        }

        // 32-byte text field padded with spaces
        final byte[] sixteenSpaces = new byte[32];
        Arrays.fill(sixteenSpaces, 0, sixteenSpaces.length, ((byte) 0x20));

        final byte[] fillSpace = displayData.getBytes(StandardCharsets.UTF_8);
        // Text longer than 32 encoded bytes is cut at 32, and shorter text leaves the rest as
        // spaces; for example, "HELLO" fills 5 bytes and the other 27 stay 0x20.
        System.arraycopy(fillSpace, 0x00, sixteenSpaces, 0x00, Math.min(fillSpace.length, sixteenSpaces.length));

        // Prepending the two header bytes gives 2 + 32 = 34 bytes, the length parseData demands.
        final byte[] body = new byte[]{START, displayTime};
        return ArraysKt.plus(body, sixteenSpaces);
    }

    public final String getDisplayData() {
        return displayData;
    }

    public final Byte getDisplayTime() {
        return displayTime;
    }

    public final void setDisplayData(String displayData) {
        this.displayData = displayData;
    }

    public final void setDisplayTime(Byte displayTime) {
        this.displayTime = displayTime;
    }

    @Override
    public String toString() {
        return "RDisplayRequest(" +
                "displayTime=" + displayTime +
                ", displayData=" + displayData +
                ')';
    }

    /**
     * Throws a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
