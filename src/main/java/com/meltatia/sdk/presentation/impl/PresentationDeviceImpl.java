/*
 * Turns a secondary presentation screen on or off through a lazily created singleton that
 * delegates to the shared SecondaryDisplayHelper. open() checks the terminal model, the device's
 * open state, that POSTerminalImpl holds an Android context, and the CONTROL_DEVICE_LIGHTS
 * permission, and only then fetches the helper and sets isOpened. isScreenOn and setScreenOn call
 * checkNotOpened before using the helper, because helper is non-null only between open() and
 * close().
 */
package com.meltatia.sdk.presentation.impl;

import android.content.Context;
import android.content.pm.PackageManager;

import com.meltatia.DeviceException;
import com.meltatia.presentation.PresentationDevice;
import com.meltatia.sdk.helper.TerminalHelper;
import com.meltatia.sdk.impl.AbstractDevice;
import com.meltatia.sdk.impl.POSTerminalImpl;
import com.meltatia.sdk.util.Debug;

/**
 * PresentationDeviceImpl is only supported on K1 terminal
 */
public class PresentationDeviceImpl extends AbstractDevice implements PresentationDevice {

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object.
     */
    private static volatile PresentationDevice instance;
    /**
     * Assigned in open() and cleared in close(); isScreenOn and setScreenOn dereference it
     * directly.
     */
    private SecondaryDisplayHelper helper = null;

    /**
     * Gets the single instance of the device, creating it on first use.
     *
     * @return
     */
    public static PresentationDevice getInstance() {
        if (instance == null) {
            synchronized (PresentationDeviceImpl.class) {
                // Second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new PresentationDeviceImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Private constructor to enforce singleton behavior.
     */
    private PresentationDeviceImpl() {
    }

    private void checkPermission() throws DeviceException {
        Context context = POSTerminalImpl.getAndoridContext();
        // A null context also fails here with code -5; open() catches that case earlier with its
        // own -6 error.
        if (context == null || context.checkCallingOrSelfPermission("android.permission.CONTROL_DEVICE_LIGHTS") != PackageManager.PERMISSION_GRANTED) {
            throw new DeviceException(-5, "Lack of permission: " + "android.permission.CONTROL_DEVICE_LIGHTS");
        }
    }

    private void checkK1() throws DeviceException {
        if (!TerminalHelper.isK1()) {
            throw new DeviceException(-2, "PresentationDevice is only supported on K1 terminal");
        }
    }

    @Override
    public synchronized void open() {
        try {
            Debug.debug("<<<<<presentation open");
            checkK1();
            checkOpened();
            Context androidContext = POSTerminalImpl.getAndoridContext();
            if (androidContext == null) {
                throw new DeviceException(-6, "context is null, please call POSTerminal.getInstance(context) first");
            }
            checkPermission();
            helper = SecondaryDisplayHelper.getInstance(androidContext);
            isOpened = true;
            this.currentID = 0;
            Debug.debug("presentation open>>>>>");
        } catch (Throwable e) {
            // open() declares no checked exceptions, so a DeviceException is rethrown unchanged
            // through sneakyThrow; the throw keyword only satisfies the compiler, since
            // sneakyThrow never returns.
            throw sneakyThrow(e);
        }
    }

    @Override
    public synchronized void close() {
        Debug.debug("<<<<<presentation close");
        checkNotOpened();
        isOpened = false;
        // Only the reference is dropped: the singleton helper keeps its lights session and cached
        // state, and the next open() gets the same instance back.
        helper = null;
        Debug.debug("presentation close>>>>>");
    }

    @Override
    public void cancelRequest() throws DeviceException {
        // Always fails with code -2, the same code used for an unsupported terminal model.
        throw new DeviceException(-2);
    }

    @Override
    public synchronized boolean isScreenOn() throws DeviceException {
        Debug.debug("<<<<<presentation isScreenOn");
        checkNotOpened();
        checkK1();
        checkPermission();
        // Returns the helper's cached flag, not a fresh reading from the hardware.
        boolean isWakeUp = helper.isWakeUp();
        Debug.debug("presentation isScreenOn>>>>>");
        return isWakeUp;
    }

    @Override
    public synchronized void setScreenOn(boolean isOn)
            throws DeviceException {
        Debug.debug("<<<<<presentation setScreenOn:" + isOn);
        checkNotOpened();
        checkK1();
        checkPermission();
        helper.wakeUpScreen(isOn);
        Debug.debug("presentation setScreenOn>>>>>");
    }

    /**
     * Rethrows any throwable, including checked ones, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so a checked Throwable passes the compiler; the
        // RuntimeException return type lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
