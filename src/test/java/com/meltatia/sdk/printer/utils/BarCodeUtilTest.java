package com.meltatia.sdk.printer.utils;

import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Barcode bitmaps for the 384-dot printer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BarCodeUtilTest {

    @Test
    public void barsWiderThanTheBitmapGiveNoBitmap() {
        // 40 Code 128 characters take 475 modules, more than the 384 dots of the line.
        assertNull(BarCodeUtil.generateBarCodeBitmap(null, 8, "ABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMN"));
    }
}
