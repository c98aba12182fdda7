package com.brarovik.wizarviewagentassistant;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Stand-in for the system-extension service of the maker's agent assistant app
 * (ISystemExtApi). It answers the transactions the app's paths send and keeps the state a
 * caller can read back: the Wi-Fi hotspot (54 start, 55 stop) and its settings, the battery's
 * counter modes (7 counter, 33 auto counter), kept where the system keeps them, in the system
 * properties persist.wp.charging.counter / autocounter, and the paired Bluetooth devices
 * (34 pairs an address with its PIN, 35 unpairs it and tells whether it was paired). Other
 * transaction codes are not served (transact returns false).
 */
public class SystemExtApiService extends Service {
    static final String DESCRIPTOR = "com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi";

    /** The hotspot as the system has it. */
    public static volatile boolean wifiApOn;
    public static volatile String wifiApSsid;
    public static volatile String wifiApPassword;
    public static volatile String wifiApSecurity;
    public static volatile boolean wifiApHidden;

    /** The paired Bluetooth devices: address to PIN. */
    public static final java.util.Map<String, String> pairedBluetooth = new java.util.concurrent.ConcurrentHashMap<>();

    public static IBinder newBinder() {
        return new Binder(DESCRIPTOR) {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                switch (code) {
                    case 54:
                        data.enforceInterface(DESCRIPTOR);
                        wifiApSsid = data.readString();
                        wifiApPassword = data.readString();
                        wifiApSecurity = data.readString();
                        wifiApHidden = data.readInt() != 0;
                        wifiApOn = wifiApSsid != null && !wifiApSsid.isEmpty();
                        reply.writeNoException();
                        reply.writeInt(wifiApOn ? 1 : 0);
                        return true;
                    case 55:
                        data.enforceInterface(DESCRIPTOR);
                        boolean wasOn = wifiApOn;
                        wifiApOn = false;
                        reply.writeNoException();
                        reply.writeInt(wasOn ? 1 : 0);
                        return true;
                    case 7:
                    case 33:
                        data.enforceInterface(DESCRIPTOR);
                        boolean on = data.readInt() != 0;
                        try {
                            Class.forName("android.os.SystemProperties").getMethod("set", String.class, String.class)
                                    .invoke(null, code == 7 ? "persist.wp.charging.counter" : "persist.wp.charging.autocounter",
                                            String.valueOf(on));
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                        reply.writeNoException();
                        reply.writeInt(1);
                        return true;
                    case 34:
                        data.enforceInterface(DESCRIPTOR);
                        String address = data.readString();
                        pairedBluetooth.put(address, data.readString());
                        reply.writeNoException();
                        reply.writeInt(1);
                        return true;
                    case 35:
                        data.enforceInterface(DESCRIPTOR);
                        boolean wasPaired = pairedBluetooth.remove(data.readString()) != null;
                        reply.writeNoException();
                        reply.writeInt(wasPaired ? 1 : 0);
                        return true;
                    default:
                        return false;
                }
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return newBinder();
    }
}
