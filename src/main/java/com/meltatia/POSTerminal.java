/*
 * Keeps one process-wide terminal object behind a synchronized factory, along with the Android
 * context that implementations read through the protected static field. getInstance must run
 * before any device lookup. Each call may replace the stored context, but the terminal object is
 * built only once.
 */
package com.meltatia;

import android.content.Context;

import com.meltatia.sdk.impl.POSTerminalImpl;

/**
 * The terminal: hands out its devices by name ("com.meltatia.device.printer", ...).
 */
public abstract class POSTerminal {
    /**
     * Shared by every caller and overwritten by each getInstance call that passes a non-null
     * context.
     */
    protected static Context androidContext;
    private static POSTerminal instance;

    public static synchronized POSTerminal getInstance(Context context) {
        // A null context leaves the previously stored context untouched, so getInstance(null)
        // works after a first real call.
        if (context != null) {
            // Stores the application context rather than an Activity, so the static field does not
            // hold a screen's context; falls back to the given context when that returns null.
            androidContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        // The check runs under the class lock, so concurrent first calls still create only one
        // POSTerminalImpl.
        if (instance == null) {
            instance = new POSTerminalImpl();
        }
        return instance;
    }

    public abstract Device getDevice(String deviceName);

    public abstract Device getDevice(String deviceName, int logicalID);

    public abstract long getDeviceLastAccessTime(String name) throws DeviceException;

    public abstract DeviceSpec getDeviceSpec(String devName);

    public abstract LogHelper getLogHelper();

    public abstract TerminalSpec getTerminalSpec();

    public abstract boolean isDeviceExist(String deviceName);

    public abstract String[] listDevices();
}
