package com.meltatia.apiadapter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.meltatia.apiadapter.aidl.IApiAdapterService;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the maker's "api adapter" app (com.meltatia.apiadapter), which drives the printer
 * and the cash drawer of the D3, W22 and rk3288 models: it keeps the bytes written to the printer
 * and counts the kicks that opened the drawer.
 */
public class ApiAdapterService extends Service {
    public static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    public static int kicks;

    public static IBinder newBinder() {
        return new IApiAdapterService.Stub() {
            @Override
            public void open(IBinder token) {
            }

            @Override
            public int close() {
                return 0;
            }

            @Override
            public int write(byte[] data, int length) {
                synchronized (printed) {
                    printed.write(data, 0, length);
                }
                return length;
            }

            @Override
            public int queryStatus() {
                return 1;
            }

            @Override
            public int kickOut() {
                kicks++;
                return 0;
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return newBinder();
    }
}
