package com.meltatia.advance.ext.scanner;

import android.os.Bundle;

/**
 * Settings of one scan, as a bundle of named values.
 */
public class ScanParameter {
    private final Bundle bundle = new Bundle();

    public Bundle getBundle() {
        return bundle;
    }
}
