/*
 * Hands each binding client the one binder built per service instance, and routes content resolver
 * lookups to the application context held by App instead of the service's own.
 */
package com.brarovik.opc.apn;

import binder.ApnManagerBinder;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.brarovik.opc.App;

public class APNManagerService extends Service {

    private static final Uri APN_URI = Uri.parse("content://telephony/carriers");

    public final ApnManagerBinder binder;

    public APNManagerService() {
        ApnManagerBinder b = new ApnManagerBinder();
        // Registers the descriptor so local callers querying it get this object directly.
        b.attachInterface(b, "com.brarovik.wizarviewagentassistant.aidl.IAPNManagerService");
        binder = b;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final ContentResolver getContentResolver() {
        return App.instance.getApplicationContext().getContentResolver();
    }
}
