package com.meltatia.advance.ext;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the AIDL interface of the maker's SDK server ("MeltaTiaSDK" system service):
 * hands out the binder of a device by name. In-process only: asInterface hands back the
 * service's own object.
 */
public interface IPOSTerminalExt extends IInterface {
    String DESCRIPTOR = "com.meltatia.advance.ext.IPOSTerminalExt";

    IBinder getDevice(String name) throws RemoteException;

    abstract class Stub extends Binder implements IPOSTerminalExt {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPOSTerminalExt asInterface(IBinder binder) {
            return binder == null ? null : (IPOSTerminalExt) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
