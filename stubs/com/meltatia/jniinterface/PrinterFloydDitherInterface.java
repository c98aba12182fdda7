package com.meltatia.jniinterface;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Stand-in for the native Floyd-Steinberg dithering of the printer library: turns a bitmap into
 * black and white pixels, spreading each pixel's error to its neighbours.
 */
public class PrinterFloydDitherInterface {

    public static Bitmap floydSteinbergDithering(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] gray = new float[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            gray[i] = 0.299f * Color.red(p) + 0.587f * Color.green(p) + 0.114f * Color.blue(p);
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                float value = gray[i] < 128 ? 0 : 255;
                float error = gray[i] - value;
                gray[i] = value;
                if (x + 1 < width) gray[i + 1] += error * 7 / 16;
                if (y + 1 < height) {
                    if (x > 0) gray[i + width - 1] += error * 3 / 16;
                    gray[i + width] += error * 5 / 16;
                    if (x + 1 < width) gray[i + width + 1] += error / 16;
                }
            }
        }
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = gray[i] == 0 ? Color.BLACK : Color.WHITE;
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }
}
