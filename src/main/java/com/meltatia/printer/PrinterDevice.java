/*
 * The receipt printer API covers text with or without a Format, bitmaps, PDF pages, barcodes, HTML
 * rendered to a bitmap, raw ESC commands, and status and voltage queries. The HTML calls come with
 * or without a Context and with or without a PrinterHtmlListener; the listener forms report
 * through onGet and then onFinishPrinting. Most calls extend Device, so the device must be opened
 * first.
 */
package com.meltatia.printer;

import android.content.Context;
import android.graphics.Bitmap;
import com.meltatia.Device;
import com.meltatia.DeviceException;
import java.io.InputStream;

/**
 * The receipt printer: text, bitmaps, barcodes, HTML and PDF.
 */
public interface PrinterDevice extends Device {

    void open(int logicalID);

    void printText(String textToPrint) throws DeviceException;

    void printlnText(String textToPrint) throws DeviceException;

    /**
     * The Format overloads take named parameters such as bold, size and align.
     */
    void printText(Format typeface, String textToPrint) throws DeviceException;

    void printlnText(Format typeface, String textToPrint) throws DeviceException;

    /**
     * None of the bitmap methods declare DeviceException, so their failures are not reported by a
     * checked exception.
     */
    void printBitmap(Bitmap bitmap);

    void printBitmap(Format format, Bitmap bitmap);

    void printBitmap(Format format, Bitmap bitmap, int format2);

    void printBitmapAutoGrayscale(Bitmap bitmap);

    void printBitmapAutoGrayscale(Format format, Bitmap bitmap);

    /**
     * The last int picks an algorithm id, as in printPDFWithBrightness.
     */
    void printBitmapAutoGrayscale(Format format, Bitmap srcBitmap, int algorithmID);

    void printPDF(InputStream is) throws DeviceException;

    /**
     * Takes a page number on top of the stream; the one-argument form takes none.
     */
    void printPDF(InputStream is, int page) throws DeviceException;

    void printPDFWithBrightness(InputStream is, int page, int algorithmID) throws DeviceException;

    void printBarcode(Format fmt, int type, String content) throws DeviceException;

    void printBarcodeImage(Format fmt, int type, String content) throws DeviceException;

    void resetFormat();

    int queryStatus() throws DeviceException;

    /**
     * Sends raw bytes and returns the reply bytes, bounded by bufferMaxSize and repeated by times;
     * PrinterCommand builds such byte sequences.
     */
    byte[] queryESC(byte[] sendCmd, int bufferMaxSize, int times) throws DeviceException;

    int sendESCCommand(byte[] sendCmd) throws DeviceException;

    /**
     * Reports through the two caller-supplied int arrays as out-parameters, besides its int
     * return.
     */
    int queryVoltage(int[] voltage, int[] status) throws DeviceException;

    void cutPaper();

    boolean isPrintingDone(int timeout) throws DeviceException;

    /**
     * Returns the rendered Bitmap directly, while the listener overload returns void and hands the
     * bitmap to onGet.
     */
    Bitmap convertHTML2image(Context context, String html) throws DeviceException;

    void convertHTML2image(Context context, String html, PrinterHtmlListener printerHtmlListener);

    void printHTML(Context context, String html) throws DeviceException;

    void printHTML(Context context, String html, PrinterHtmlListener printerHtmlListener) throws DeviceException;

    Format getDefaultParameters();

    void printHTML(String html) throws DeviceException;

    Bitmap convertHTML2image(String html) throws DeviceException;

    void convertHTML2image(String html, PrinterHtmlListener printerHtmlListener);

    void printHTML(String html, PrinterHtmlListener printerHtmlListener) throws DeviceException;
}
