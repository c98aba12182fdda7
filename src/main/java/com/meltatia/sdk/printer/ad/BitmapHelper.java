/*
 * Prepares an image for printing: it sharpens it, raises its contrast through ImageProcessor
 * (passing the RenderScript flag along), then reduces it to two levels with Floyd–Steinberg error
 * diffusion. The result is a new opaque ARGB_8888 bitmap with the same size as the input.
 */
package com.meltatia.sdk.printer.ad;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapHelper {
    public static Bitmap generateProcessBitmap(Context context, Bitmap bitmap, boolean useRendersScript) {
        Bitmap sharpenBitmap = ImageProcessor.sharpenImage(bitmap, 4.0f, context, useRendersScript);
        Bitmap contrastBitmap = ImageProcessor.enhanceContrast(sharpenBitmap, 1.05f, context, useRendersScript);
        return processByFloydSteinbergDithering(contrastBitmap);
    }

    private static Bitmap processByFloydSteinbergDithering(Bitmap originalBitmap) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        int size = width * height;
        int[] pixels = new int[size];
        int[] grayPixels = new int[size];
        originalBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < size; i++) {
            int r = (pixels[i] >> 16) & 0xff;
            int g = (pixels[i] >> 8) & 0xff;
            int b = pixels[i] & 0xff;
            // The weights sum to 255 and the shift divides by 256, so pure white (255,255,255)
            // becomes 65025 >> 8 = 254.
            int gray = (r * 76 + g * 151 + b * 28) >> 8;
            // The pixels array is reused for gray values, which can leave the 0–255 range once
            // error is spread into them.
            pixels[i] = gray;
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index = y * width + x;
                int oldPixelValue = pixels[index];
                // The threshold is 125 and light pixels become 250, not 255; for example, 200
                // becomes 250 with an error of -50.
                int newPixelValue = oldPixelValue < 125 ? 0 : 250;
                pixels[index] = newPixelValue;
                // With an error of -50, the neighbours get -21 (right), -9 (below-left), -15
                // (below) and -3 (below-right). Java integer division truncates toward zero, so
                // only 48 of the 50 is passed on.
                int quantError = oldPixelValue - newPixelValue;
                if (x + 1 < width) {
                    pixels[index + 1] = pixels[index + 1] + quantError * 7 / 16;
                }
                // This index is the pixel at (x-1, y+1), one row down and one column left.
                if (x - 1 >= 0 && y + 1 < height) {
                    pixels[y * width + x - 1 + width] = pixels[y * width + x - 1 + width] + quantError * 3 / 16;
                }
                if (y + 1 < height) {
                    pixels[y * width + x + width] = pixels[y * width + x + width] + quantError * 5 / 16;
                }
                if (x + 1 < width && y + 1 < height) {
                    pixels[y * width + x + 1 + width] = pixels[y * width + x + 1 + width] + quantError / 16;
                }
            }
        }
        for (int i = 0; i < size; i++) {
            // The clamp is needed because diffused error can push values below 0 or above 255.
            int grayLevel = Math.max(0, Math.min(255, pixels[i]));
            // The pixel is fully opaque, with the same gray level in red, green and blue.
            grayPixels[i] = (0xFF << 24) | (grayLevel << 16) | (grayLevel << 8) | grayLevel;
        }
        Bitmap grayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        grayBitmap.setPixels(grayPixels, 0, width, 0, 0, width, height);
        return grayBitmap;
    }
}
