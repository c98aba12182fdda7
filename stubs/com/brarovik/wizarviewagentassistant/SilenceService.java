package com.brarovik.wizarviewagentassistant;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Stand-in for the system-manager service of the maker's agent assistant app
 * (ISystemManagerService). It answers the transactions the app's paths send and keeps what a
 * caller can read back: the device flags of transaction 11 (the self-reboot time), the reboots
 * asked by transaction 4 (counted; the JVM host does not restart) and the battery charge that
 * transaction 6 reports (the run sets it as the device's battery). Other transaction codes are not
 * served (transact returns false).
 */
public class SilenceService extends Service {
    static final String DESCRIPTOR = "com.brarovik.wizarviewagentassistant.aidl.ISystemManagerService";

    /** The last device flags set: {type / hour, minute, second}. */
    public static volatile int[] deviceFlags;
    /** How many reboots were asked for. */
    public static final java.util.concurrent.atomic.AtomicInteger reboots = new java.util.concurrent.atomic.AtomicInteger();

    /** The battery's charge in percent. */
    public static volatile int batteryCapacity = 100;

    public static IBinder newBinder() {
        return new Binder(DESCRIPTOR) {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                if (code == 4) {
                    data.enforceInterface(DESCRIPTOR);
                    data.readString();
                    reboots.incrementAndGet();
                    reply.writeNoException();
                    reply.writeInt(1);
                    return true;
                }
                if (code == 6) {
                    data.enforceInterface(DESCRIPTOR);
                    reply.writeNoException();
                    reply.writeInt(batteryCapacity);
                    return true;
                }
                if (code != 11) {
                    return false;
                }
                data.enforceInterface(DESCRIPTOR);
                deviceFlags = new int[] { data.readInt(), data.readInt(), data.readInt() };
                reply.writeNoException();
                reply.writeInt(1);
                return true;
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return newBinder();
    }
}
