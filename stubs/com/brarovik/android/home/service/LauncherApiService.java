package com.brarovik.android.home.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Stand-in for the API service of the maker's launcher app (ILauncherApiService). It keeps what
 * the launcher would show: whether the apps' notification badges are visible (1 sets it). Other
 * transaction codes are not served (transact returns false).
 */
public class LauncherApiService extends Service {
    static final String DESCRIPTOR = "com.brarovik.android.home.service.aidl.ILauncherApiService";

    public static volatile boolean notificationBadgeVisible;

    public static IBinder newBinder() {
        return new Binder(DESCRIPTOR) {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                if (code != 1) {
                    return false;
                }
                data.enforceInterface(DESCRIPTOR);
                notificationBadgeVisible = data.readInt() != 0;
                reply.writeNoException();
                return true;
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return newBinder();
    }
}
