package com.meltatia.advance.ext.sdk.scanner.impl;

/**
 * The camera the scan server scans with, by the name the server reports.
 */
public enum ScanType {
    FRONT,
    BACK
}
