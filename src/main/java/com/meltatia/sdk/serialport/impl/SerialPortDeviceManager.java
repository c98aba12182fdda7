/*
 * Keeps one process-wide registry of serial devices, a SerialPortDeviceImpl for each logical ID 0
 * to 8, created eagerly when the singleton is first built. SerialPortDeviceImpl.getInstance looks
 * devices up here. Its open and close update a static open counter, which close consults to decide
 * when to destroy the shared native interface.
 */
package com.meltatia.sdk.serialport.impl;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

public class SerialPortDeviceManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built manager.
     */
    private static volatile SerialPortDeviceManager instance;

    private  final ConcurrentHashMap<Integer, SerialPortDeviceImpl> deviceHashMap = new ConcurrentHashMap<>();

    private static final String TAG = "SerialPortDeviceManager";

    /**
     * Shared by all devices; changed and read only in static synchronized methods, so updates are
     * serialized on the class lock.
     */
    private static volatile int openedDeviceCount = 0;

    private SerialPortDeviceManager() {
        initHashMap();
    }

    public static synchronized boolean areAllDevicesClosed() {
        Log.d(TAG, "areAllDevicesClosed: " + (openedDeviceCount <= 0));
        return openedDeviceCount <= 0;
    }

    public static SerialPortDeviceManager getInstance() {
        if (instance == null) {
            synchronized (SerialPortDeviceManager.class) {
                if (instance == null) {
                    instance = new SerialPortDeviceManager();
                }
            }
        }
        return instance;
    }

    private void initHashMap() {
        deviceHashMap.putIfAbsent(0, new SerialPortDeviceImpl(0));
        deviceHashMap.putIfAbsent(1, new SerialPortDeviceImpl(1));
        deviceHashMap.putIfAbsent(2, new SerialPortDeviceImpl(2));
        deviceHashMap.putIfAbsent(3, new SerialPortDeviceImpl(3));
        deviceHashMap.putIfAbsent(4, new SerialPortDeviceImpl(4));
        deviceHashMap.putIfAbsent(5, new SerialPortDeviceImpl(5));
        deviceHashMap.putIfAbsent(6, new SerialPortDeviceImpl(6));
        deviceHashMap.putIfAbsent(7, new SerialPortDeviceImpl(7));
        deviceHashMap.putIfAbsent(8, new SerialPortDeviceImpl(8));
    }

    public static synchronized void onDeviceClosed() {
        // Floors at zero so a surplus close report cannot leave the count negative, which would
        // make areAllDevicesClosed report true while a device is still open.
        if (openedDeviceCount > 0) {
            openedDeviceCount--;
        }
        Log.d(TAG, "onDeviceClosed, count: " + openedDeviceCount);
    }

    public static synchronized void onDeviceOpened() {
        openedDeviceCount++;
        Log.d(TAG, "onDeviceOpened, count: " + openedDeviceCount);
    }

    public SerialPortDeviceImpl getSerialPortDevice(int logicalID) {
        // A given ID yields the same instance on every call; IDs outside 0 to 8 throw
        // IllegalArgumentException.
        if (!deviceHashMap.containsKey(logicalID)) {
            throw new IllegalArgumentException("the SerialPortDevice logicalID is illegal ,"
                + " the logicalID must contains \n SerialPortDevice.ID_USB_SLAVE_SERIAL or "
                + "SerialPortDevice.ID_USB_HOST_SERIAL or \n SerialPortDevice.ID_SERIAL_EXT  or"
                + " SerialPortDevice.ID_USB_CDC \n or SerialPortDevice.ID_USB_GPRINTER  or "
                + "SerialPortDevice.ID_USB_SLAVE_SERIAL_ACM \n or SerialPortDevice.ID_SERIAL_EXT2");
        }
        return (SerialPortDeviceImpl) deviceHashMap.get(logicalID);
    }
}
