package com.meltatia.printer;

import android.graphics.Bitmap;

/**
 * Hears how an HTML print goes: the rendered bitmap, then the end state.
 */
public interface PrinterHtmlListener {

    void onGet(Bitmap bitmap, int bitmapSize);

    void onFinishPrinting(int state);
}
