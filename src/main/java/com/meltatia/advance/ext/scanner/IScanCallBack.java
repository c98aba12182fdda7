package com.meltatia.advance.ext.scanner;

/**
 * Receives each barcode a continuous scan finds.
 */
public interface IScanCallBack {
    void foundBarcode(ScanResult result);
}
