package com.meltatia.sdk.printer.impl;

import com.meltatia.sdk.util.ByteUtil;

/**
 * ESC/POS commands of the receipt printers.
 */
public class PrinterCommand {
    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    private static final byte FS = 0x1C;

    public static byte[] getCmdLf() {
        return new byte[] { 0x0A };
    }

    /** ESC @: initialise. */
    public static byte[] getCmdClear() {
        return new byte[] { ESC, 0x40 };
    }

    /** DLE EOT 1: real-time printer status. */
    public static byte[] getStatus() {
        return new byte[] { 0x10, 0x04, 0x01 };
    }

    /** GS V 1: partial cut. */
    public static byte[] getCmdCutPaper() {
        return new byte[] { GS, 0x56, 0x01 };
    }

    public static byte[] getCmdBold(int on) {
        return new byte[] { ESC, 0x45, (byte) on };
    }

    /** GS B n: white on black. */
    public static byte[] getCmdReverse(int on) {
        return new byte[] { GS, 0x42, (byte) on };
    }

    /** ESC { n: upside down. */
    public static byte[] getCmdInversion(int on) {
        return new byte[] { ESC, 0x7B, (byte) on };
    }

    public static byte[] getCmdBoldFontSmall() {
        return ByteUtil.concat(getCmdBold(1), getCmdSmallFontEN(1));
    }

    public static byte[] getCmdBoldFontMedium() {
        return ByteUtil.concat(getCmdBold(1), getCmdSmallFontEN(0));
    }

    /** FS ! n: the small Chinese font when n is 1. */
    public static byte[] getCmdSmallFontCN(int small) {
        return new byte[] { FS, 0x21, (byte) (small == 1 ? 0x01 : 0x00) };
    }

    /** ESC M n: font B (small) when n is 1. */
    public static byte[] getCmdSmallFontEN(int small) {
        return new byte[] { ESC, 0x4D, (byte) small };
    }

    /** GS ! n: width and height multipliers (0x11 double, 0x22 triple). */
    public static byte[] getCmdFontSize(int size) {
        return new byte[] { GS, 0x21, (byte) size };
    }

    /** ESC a n: 0 left, 1 centre, 2 right. */
    public static byte[] getCmdAlignType(int align) {
        return new byte[] { ESC, 0x61, (byte) align };
    }

    /** GS k m: the barcode system. */
    public static byte[] getBarcode(int type) {
        return new byte[] { GS, 0x6B, (byte) type };
    }

    /** GS H n: human-readable text 0 none, 1 above, 2 below, 3 both. */
    public static byte[] getBarcodeHRILocation(int location) {
        return new byte[] { GS, 0x48, (byte) location };
    }

    /** A whole barcode: its text position, then GS k m with the NUL-terminated data. */
    public static byte[] getBarcodeCommand(int hriLocation, int type, String content) {
        byte[] command = ByteUtil.concat(getBarcodeHRILocation(hriLocation), getBarcode(type));
        return ByteUtil.concat(ByteUtil.concat(command, content.getBytes()), new byte[] { 0 });
    }

    /** GS v 0: a raster image, one bit a pixel, set where the pixel is dark. */
    public static byte[] getRasterImage(int width, int height, int[] pixels) {
        int bytesPerLine = (width + 7) / 8;
        byte[] out = new byte[8 + bytesPerLine * height];
        out[0] = GS;
        out[1] = 0x76;
        out[2] = 0x30;
        out[3] = 0;
        out[4] = (byte) (bytesPerLine & 0xFF);
        out[5] = (byte) (bytesPerLine >> 8);
        out[6] = (byte) (height & 0xFF);
        out[7] = (byte) (height >> 8);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = pixels[y * width + x];
                int luminance = (((p >> 16) & 0xFF) * 299 + ((p >> 8) & 0xFF) * 587 + (p & 0xFF) * 114) / 1000;
                boolean dark = ((p >>> 24) > 0x7F) && luminance < 128;
                if (dark) {
                    out[8 + y * bytesPerLine + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return out;
    }
}
