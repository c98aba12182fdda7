package com.brarovik.wizarviewagentassistant;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import binder.ApnManagerBinder;

/**
 * Stand-in for the APN manager service of the maker's agent assistant app (IAPNManagerService).
 * It serves the interface with the tree's own implementation of it (binder.ApnManagerBinder, the
 * one the app's APNManagerService serves), which keeps the APNs in the system's telephony provider
 * (a run registers telephony.CarriersProvider for it). Its binder attaches no local interface, so
 * callers reach it through their proxy as across processes. Named in the README.
 */
public class APNManagerService extends Service {

    public static IBinder newBinder() {
        return new ApnManagerBinder();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return newBinder();
    }
}
