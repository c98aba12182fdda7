package com.brarovik.wizarviewagentassistant;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import app.aidl.IpBean2;

/**
 * Stand-in for the Ethernet service of the maker's agent assistant app (IEth0MgrService). It
 * keeps what a caller can read back: Ethernet on or off (5 set, 6 read), the static IP mode
 * (1 set, 2 read) and its address (3 set, 4 read), Ethernet tethering (7 start, 8 stop, 9 read)
 * and the tethering gateway address (11 set, 10 read). The host has no Ethernet port to apply
 * them to. Other transaction codes are not served (transact returns false).
 */
public class Eth0MgrService extends Service {
    static final String DESCRIPTOR = "com.brarovik.wizarviewagentassistant.aidl.IEth0MgrService";

    public static volatile boolean ethernetOn;
    public static volatile boolean staticIpOn;
    public static volatile IpBean2 staticIp;
    public static volatile boolean tetheringOn;
    public static volatile String tetheringGatewayIp;

    public static IBinder newBinder() {
        return new Binder(DESCRIPTOR) {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                if (code < 1 || code > 11) {
                    return false;
                }
                data.enforceInterface(DESCRIPTOR);
                switch (code) {
                    case 1:
                        staticIpOn = data.readInt() != 0;
                        reply.writeNoException();
                        return true;
                    case 5:
                        ethernetOn = data.readInt() != 0;
                        reply.writeNoException();
                        return true;
                    case 4:
                        reply.writeNoException();
                        IpBean2 bean = staticIp;
                        reply.writeInt(bean != null ? 1 : 0);
                        if (bean != null) {
                            bean.writeToParcel(reply, 0);
                        }
                        return true;
                    case 10:
                        reply.writeNoException();
                        reply.writeString(tetheringGatewayIp);
                        return true;
                    default:
                        break;
                }
                boolean result = true;
                switch (code) {
                    case 2:
                        result = staticIpOn;
                        break;
                    case 3:
                        staticIp = data.readInt() != 0 ? IpBean2.CREATOR.createFromParcel(data) : null;
                        break;
                    case 6:
                        result = ethernetOn;
                        break;
                    case 7:
                    case 8:
                        result = tetheringOn != (code == 7);
                        tetheringOn = code == 7;
                        break;
                    case 9:
                        result = tetheringOn;
                        break;
                    default:
                        tetheringGatewayIp = data.readString();
                        break;
                }
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return newBinder();
    }
}
