package com.brarovik.wizarviewagentassistant;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Stand-in for the system-extension service of the maker's agent assistant app
 * (ISystemExtApi). It answers the transactions the app's paths send and keeps the state a
 * caller can read back: the Wi-Fi hotspot (54 start, 55 stop) and its settings, the battery's
 * counter modes (7 counter, 33 auto counter), kept where the system keeps them, in the system
 * properties persist.wp.charging.counter / autocounter, the system language (28: language,
 * country, variant), the paired Bluetooth devices (34 pairs an address with its PIN, 35 unpairs it
 * and tells whether it was paired), and the user credentials: CA certificates (69 installs one
 * under an alias made of its SHA-1, 70 deletes, 71 tells whether it is there, 72 gives it back) and
 * key pairs (73 installs, 74 tells, 75 removes), 76 clears them all, and the mobile data of each SIM
 * slot: the preferred network type (2 sets one the modem supports, 1 reads it), mobile data on/off
 * (5) and data roaming (6). 8 lists the network modes of the stand-in's modem, a plain LTE modem.
 * 29 turns airplane mode on or off: the system setting, announced as the system does.
 * Other transaction codes are not served (transact returns false).
 */
public class SystemExtApiService extends Service {
    static final String DESCRIPTOR = "com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi";

    /** The hotspot as the system has it. */
    public static volatile boolean wifiApOn;
    public static volatile String wifiApSsid;
    public static volatile String wifiApPassword;
    public static volatile String wifiApSecurity;
    public static volatile boolean wifiApHidden;
    /** The system language as last set (language, country, variant). */
    public static volatile String language;
    public static volatile String country;
    public static volatile String variant;

    /** The paired Bluetooth devices: address to PIN. */
    public static final java.util.Map<String, String> pairedBluetooth = new java.util.concurrent.ConcurrentHashMap<>();

    /** The user credentials: CA certificates by alias, key pairs (private key, certificate) by alias. */
    public static final java.util.Map<String, byte[]> caCerts = new java.util.concurrent.ConcurrentHashMap<>();
    public static final java.util.Map<String, byte[][]> keyPairs = new java.util.concurrent.ConcurrentHashMap<>();

    /** The network modes of the modem: names and RIL network mode ids; the first is its default. */
    static final String[] MODEM_MODE_NAMES = { "LTE/WCDMA/GSM", "LTE only", "WCDMA/GSM", "WCDMA only", "GSM only" };
    static final int[] MODEM_MODE_IDS = { 9, 11, 0, 2, 1 };
    /** The mobile data of each SIM slot: preferred network type, data on/off, roaming type. */
    public static final java.util.Map<Integer, Integer> preferredNetworkType = new java.util.concurrent.ConcurrentHashMap<>();
    public static final java.util.Map<Integer, Boolean> mobileDataEnabled = new java.util.concurrent.ConcurrentHashMap<>();
    public static final java.util.Map<Integer, Integer> mobileDataRoaming = new java.util.concurrent.ConcurrentHashMap<>();

    public static IBinder newBinder(Context context) {
        return new Binder(DESCRIPTOR) {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                switch (code) {
                    case 1:
                        data.enforceInterface(DESCRIPTOR);
                        reply.writeNoException();
                        reply.writeInt(preferredNetworkType.getOrDefault(data.readInt(), MODEM_MODE_IDS[0]));
                        return true;
                    case 2:
                        data.enforceInterface(DESCRIPTOR);
                        int slot = data.readInt();
                        int type = data.readInt();
                        boolean supported = false;
                        for (int mode : MODEM_MODE_IDS) {
                            supported |= mode == type;
                        }
                        if (supported) {
                            preferredNetworkType.put(slot, type);
                        }
                        reply.writeNoException();
                        reply.writeInt(supported ? 1 : 0);
                        return true;
                    case 5:
                    case 6:
                        data.enforceInterface(DESCRIPTOR);
                        int simSlot = data.readInt();
                        int value = data.readInt();
                        if (code == 5) {
                            mobileDataEnabled.put(simSlot, value != 0);
                        } else {
                            mobileDataRoaming.put(simSlot, value);
                        }
                        reply.writeNoException();
                        reply.writeInt(1);
                        return true;
                    case 8:
                        data.enforceInterface(DESCRIPTOR);
                        app.aidl.NetworkMode[] modes = new app.aidl.NetworkMode[MODEM_MODE_IDS.length];
                        for (int i = 0; i < modes.length; i++) {
                            modes[i] = new app.aidl.NetworkMode();
                            modes[i].name = MODEM_MODE_NAMES[i];
                            modes[i].modeId = MODEM_MODE_IDS[i];
                        }
                        reply.writeNoException();
                        reply.writeTypedArray(modes, 0);
                        return true;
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
                    case 29:
                        data.enforceInterface(DESCRIPTOR);
                        boolean airplaneOn = data.readInt() != 0;
                        android.provider.Settings.Global.putInt(context.getContentResolver(), android.provider.Settings.Global.AIRPLANE_MODE_ON, airplaneOn ? 1 : 0);
                        context.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", airplaneOn));
                        reply.writeNoException();
                        return true;
                    case 28:
                        data.enforceInterface(DESCRIPTOR);
                        String newLanguage = data.readString();
                        String newCountry = data.readString();
                        String newVariant = data.readString();
                        boolean known = newLanguage != null && !newLanguage.isEmpty();
                        if (known) {
                            language = newLanguage;
                            country = newCountry;
                            variant = newVariant;
                        }
                        reply.writeNoException();
                        reply.writeInt(known ? 1 : 0);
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
                    case 69:
                        data.enforceInterface(DESCRIPTOR);
                        byte[] cert = data.createByteArray();
                        String alias = null;
                        if (cert != null && cert.length > 0) {
                            try {
                                StringBuilder hex = new StringBuilder();
                                for (byte b : java.security.MessageDigest.getInstance("SHA-1").digest(cert)) {
                                    hex.append(String.format("%02x", b));
                                }
                                alias = hex.toString();
                            } catch (java.security.NoSuchAlgorithmException e) {
                                throw new IllegalStateException(e);
                            }
                            caCerts.put(alias, cert);
                        }
                        reply.writeNoException();
                        reply.writeString(alias);
                        return true;
                    case 72:
                        data.enforceInterface(DESCRIPTOR);
                        reply.writeNoException();
                        reply.writeByteArray(caCerts.get(data.readString()));
                        return true;
                    case 70:
                    case 71:
                    case 73:
                    case 74:
                    case 75:
                    case 76:
                        data.enforceInterface(DESCRIPTOR);
                        boolean done = true;
                        if (code == 73) {
                            String keyAlias = data.readString();
                            data.readInt();
                            keyPairs.put(keyAlias, new byte[][] { data.createByteArray(), data.createByteArray() });
                        } else if (code == 76) {
                            caCerts.clear();
                            keyPairs.clear();
                        } else {
                            String name = data.readString();
                            java.util.Map<String, ?> store = code <= 71 ? caCerts : keyPairs;
                            done = code == 70 || code == 75 ? store.remove(name) != null : store.containsKey(name);
                        }
                        reply.writeNoException();
                        reply.writeInt(done ? 1 : 0);
                        return true;
                    default:
                        return false;
                }
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return newBinder(this);
    }
}
