/*
 * Encodes text as a QR code with zxing into a bit matrix of the requested size, then paints each
 * cell as a black or white pixel of an ARGB bitmap.
 */
package com.brarovik.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a QR code (zxing) as a black-on-white bitmap.
 */
public final class QRCodeGenerator {

    private QRCodeGenerator() {
    }

    /** The bitmap of the QR code for content, or null when content can't be encoded. */
    public static Bitmap generateQRCode(String content, int width, int height) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of one module leaves more of the bitmap to the code itself than a wider quiet
        // zone would.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // zxing renders the matrix to at least width by height, so every pixel below has a
            // cell to read; WriterException covers text that no QR version can hold.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
