package com.meltatia.scanserver.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.meltatia.scanserver.aidl.IScanCallBack;
import com.meltatia.scanserver.aidl.IScanService;
import com.meltatia.scanserver.aidl.ScanParameter;
import com.meltatia.scanserver.aidl.ScanResult;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the maker's scan server app (camera barcode scanner). The run holds codes in
 * front of the camera with {@link #present(String)}; a scan returns the next one, or time out
 * (-3) when none comes within the "timeout" parameter (ms, default 30000).
 */
public class ScannerService extends Service {
    private static final LinkedBlockingQueue<String> CODES = new LinkedBlockingQueue<>();
    private static volatile boolean stopped;

    public static void present(String code) {
        CODES.add(code);
    }

    public static IBinder newBinder() {
        return new IScanService.Stub() {
            @Override
            public void listenClientDied(IBinder token) {
            }

            @Override
            public String getScanType(int index) {
                return index == 0 ? "BACK" : "FRONT";
            }

            @Override
            public ScanResult scanBarcode(ScanParameter parameter) {
                stopped = false;
                try {
                    String code = CODES.poll(parameter.bundle.getInt("timeout", 30000), TimeUnit.MILLISECONDS);
                    if (stopped) {
                        return new ScanResult(0, null, null);
                    }
                    return code == null ? new ScanResult(-3, null, null) : new ScanResult(1, code, null);
                } catch (InterruptedException e) {
                    return new ScanResult(0, null, null);
                }
            }

            @Override
            public void startScan(ScanParameter parameter, IScanCallBack callBack) {
                stopped = false;
                new Thread(() -> {
                    while (!stopped) {
                        try {
                            String code = CODES.poll(200, TimeUnit.MILLISECONDS);
                            if (code != null && !stopped) {
                                callBack.foundBarcode(new ScanResult(1, code, null));
                            }
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }).start();
            }

            @Override
            public boolean stopScan() {
                stopped = true;
                return true;
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return newBinder();
    }
}
