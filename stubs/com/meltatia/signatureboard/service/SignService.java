package com.meltatia.signatureboard.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.IBinder;

import com.meltatia.signature.aidl.ISignatureService;
import com.meltatia.signature.aidl.SignatureResult;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the maker's signature board app: a sign request waits for the customer's strokes,
 * which the run draws with {@link #draw} (x,y pairs per stroke), then answers the picture of the
 * strokes and its PNG as the compressed data; cancel answers 2, no strokes in time -4.
 */
public class SignService extends Service {
    private static final Object LOCK = new Object();
    private static float[][] strokes;
    private static boolean cancelled;

    /** The customer signs: each stroke is a run of x,y points. */
    public static void draw(float[]... signedStrokes) {
        synchronized (LOCK) {
            strokes = signedStrokes;
            LOCK.notifyAll();
        }
    }

    public static IBinder newBinder() {
        return new ISignatureService.Stub() {
            @Override
            public SignatureResult sign(String transactionCode, int timeout) {
                float[][] signed;
                synchronized (LOCK) {
                    cancelled = false;
                    long end = System.currentTimeMillis() + timeout;
                    while (strokes == null && !cancelled && System.currentTimeMillis() < end) {
                        try {
                            LOCK.wait(Math.max(1, end - System.currentTimeMillis()));
                        } catch (InterruptedException e) {
                            cancelled = true;
                        }
                    }
                    signed = strokes;
                    strokes = null;
                }
                if (signed == null) {
                    return new SignatureResult(cancelled ? 2 : -4, null, null);
                }
                Bitmap picture = Bitmap.createBitmap(320, 160, Bitmap.Config.ARGB_8888);
                picture.eraseColor(Color.WHITE);
                Canvas canvas = new Canvas(picture);
                Paint pen = new Paint();
                pen.setStrokeWidth(3);
                for (float[] stroke : signed) {
                    canvas.drawLines(stroke, pen);
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                picture.compress(Bitmap.CompressFormat.PNG, 100, png);
                return new SignatureResult(1, picture, png.toByteArray());
            }

            @Override
            public void cancelRequest() {
                synchronized (LOCK) {
                    cancelled = true;
                    LOCK.notifyAll();
                }
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return newBinder();
    }
}
