package com.meltatia.scanserver.aidl;

import android.os.Bundle;

/**
 * Stand-in for the scan server's parameter parcel: named settings of one scan.
 */
public class ScanParameter {
    public final Bundle bundle = new Bundle();

    public void set(String key, String value) {
        bundle.putString(key, value);
    }

    public void set(String key, boolean value) {
        bundle.putBoolean(key, value);
    }

    public void set(String key, int value) {
        bundle.putInt(key, value);
    }
}
