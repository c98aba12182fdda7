package com.meltatia.scanserver.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the scan server's AIDL callback of a continuous scan.
 */
public interface IScanCallBack extends IInterface {
    void foundBarcode(ScanResult result);

    abstract class Stub extends Binder implements IScanCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
