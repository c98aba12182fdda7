package com.meltatia.sdk.printer.html;

import android.graphics.Bitmap;

import com.meltatia.jniinterface.PrinterInterface;
import com.meltatia.sdk.printer.impl.PrinterCommand;

/**
 * Turns a rendered page into printer raster bytes, and prints it on the built-in printer.
 */
public class PrinterBitmapUtil {

    public static byte[] getImageBytes(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return PrinterCommand.getRasterImage(width, height, pixels);
    }

    /**
     * Prints the bitmap from (left, top); pixels darker than the brightness (0-255) print black.
     * With cutPaper the paper is cut after it. Returns the native result.
     */
    public static int printBitmap(Bitmap bitmap, int left, int top, boolean cutPaper, int brightness) {
        Bitmap part = Bitmap.createBitmap(bitmap, left, top, bitmap.getWidth() - left, bitmap.getHeight() - top);
        int width = part.getWidth();
        int height = part.getHeight();
        int[] pixels = new int[width * height];
        part.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int luminance = (((p >> 16) & 0xFF) * 299 + ((p >> 8) & 0xFF) * 587 + (p & 0xFF) * 114) / 1000;
            pixels[i] = luminance < brightness ? 0xFF000000 : 0xFFFFFFFF;
        }
        byte[] data = PrinterCommand.getRasterImage(width, height, pixels);
        if (cutPaper) {
            data = com.meltatia.sdk.util.ByteUtil.concat(data, PrinterCommand.getCmdCutPaper());
        }
        int result = PrinterInterface.begin();
        if (result >= 0) {
            result = PrinterInterface.write(data, data.length);
            PrinterInterface.end();
        }
        return result;
    }
}
