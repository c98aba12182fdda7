package com.brarovik.wizarviewagentassistant;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Stand-in for the system-manager service of the maker's agent assistant app
 * (ISystemManagerService). It answers the transactions the app's paths send and keeps what a
 * caller can read back: the device flags of transaction 11 (the self-reboot time), the reboots
 * asked by transaction 4 (counted; the JVM host does not restart) and the battery charge that
 * transaction 6 reports (the run sets it as the device's battery), and the apps it installs as the
 * system installer would: an install (9 and 12 answer 1 when done, 13 true; 8 also keeps the
 * component it is asked to start) reads the package name from the APK file and keeps the package
 * with its path; a missing or unreadable file fails (0). Uninstall (1) removes a package and tells
 * whether it was there. Other transaction codes are not served (transact returns false).
 */
public class SilenceService extends Service {
    static final String DESCRIPTOR = "com.brarovik.wizarviewagentassistant.aidl.ISystemManagerService";

    /** The last device flags set: {type / hour, minute, second}. */
    public static volatile int[] deviceFlags;
    /** How many reboots were asked for. */
    public static final java.util.concurrent.atomic.AtomicInteger reboots = new java.util.concurrent.atomic.AtomicInteger();

    /** The battery's charge in percent. */
    public static volatile int batteryCapacity = 100;

    /** The installed apps: package name to APK path. */
    public static final java.util.Map<String, String> installed = new java.util.concurrent.ConcurrentHashMap<>();
    /** The components that installs were asked to start, by package name. */
    public static final java.util.Map<String, ComponentName> started = new java.util.concurrent.ConcurrentHashMap<>();

    public static IBinder newBinder(Context context) {
        return new Binder(DESCRIPTOR) {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                if (code == 1) {
                    data.enforceInterface(DESCRIPTOR);
                    boolean wasInstalled = installed.remove(data.readString()) != null;
                    data.readString();
                    reply.writeNoException();
                    reply.writeInt(wasInstalled ? 1 : 0);
                    return true;
                }
                if (code == 8 || code == 9 || code == 12 || code == 13) {
                    data.enforceInterface(DESCRIPTOR);
                    String path = data.readString();
                    PackageInfo apk = path == null ? null : context.getPackageManager().getPackageArchiveInfo(path, 0);
                    if (apk != null) {
                        installed.put(apk.packageName, path);
                        if (code == 8) {
                            data.readInt();
                            data.readString();
                            started.put(apk.packageName, new ComponentName(apk.packageName, data.readString()));
                        }
                    }
                    reply.writeNoException();
                    reply.writeInt(apk != null ? 1 : 0);
                    return true;
                }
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
        return newBinder(this);
    }
}
