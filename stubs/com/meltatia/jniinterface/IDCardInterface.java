package com.meltatia.jniinterface;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the native ID-card reader. The run lays a card on the reader with {@link #lay}
 * (its text fields and its photo's bytes) and takes it away with {@link #remove}. searchTarget
 * finds the card lying there; getInformation fills the record with its fields (UTF-16LE, each
 * padded with spaces to the native record's width) and its photo, or answers -6 when no card was
 * found.
 */
public class IDCardInterface {
    private static boolean opened;
    private static String[] fields;
    private static byte[] picture;
    private static boolean found;

    /**
     * The run lays a card on the reader: name, sex, nation, born, address, grant department,
     * ID number, valid from, valid to, reserved; the photo as the card carries it.
     */
    public static synchronized void lay(String[] cardFields, byte[] photo) {
        fields = cardFields.clone();
        picture = photo;
    }

    /** The run takes the card away. */
    public static synchronized void remove() {
        fields = null;
        picture = null;
        found = false;
    }

    public static synchronized int open() {
        if (opened) {
            return -254;
        }
        opened = true;
        return 0;
    }

    public static synchronized int close() {
        opened = false;
        found = false;
        return 0;
    }

    public static synchronized int searchTarget() {
        found = opened && fields != null;
        return found ? 0 : -6;
    }

    public static synchronized int getInformation(IDCardProperty prop) {
        if (!opened) {
            return -255;
        }
        if (!found) {
            return -6;
        }
        int[] widths = { 15, 1, 2, 8, 35, 15, 18, 8, 8, 18 };
        byte[][] out = new byte[widths.length][];
        for (int i = 0; i < widths.length; i++) {
            StringBuilder text = new StringBuilder(fields[i]);
            while (text.length() < widths[i]) {
                text.append(' ');
            }
            out[i] = text.toString().getBytes(StandardCharsets.UTF_16LE);
        }
        prop.strName = out[0];
        prop.strSex = out[1];
        prop.strNation = out[2];
        prop.strBorn = out[3];
        prop.strAddress = out[4];
        prop.strGrantDept = out[5];
        prop.strIDCardNo = out[6];
        prop.strUserLifeBegin = out[7];
        prop.strUserLifeEnd = out[8];
        prop.strReserved = out[9];
        prop.strPicture = picture;
        return 0;
    }
}
