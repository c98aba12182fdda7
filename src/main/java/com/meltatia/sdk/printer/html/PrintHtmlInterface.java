package com.meltatia.sdk.printer.html;

import android.content.Context;
import com.meltatia.printer.PrinterHtmlListener;

/**
 * Renders HTML to a bitmap and prints it.
 */
public interface PrintHtmlInterface {

    void convert2Image(Context context, String content, PrinterHtmlListener listener);

    void printHTML(Context context, String content, PrinterHtmlListener listener);
}
