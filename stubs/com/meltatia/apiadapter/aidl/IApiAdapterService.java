package com.meltatia.apiadapter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the AIDL interface of the maker's "api adapter" app (the printer and cash drawer
 * of some models). In-process only: asInterface hands back the service's own object.
 */
public interface IApiAdapterService extends IInterface {
    String DESCRIPTOR = "com.meltatia.apiadapter.aidl.IApiAdapterService";

    void open(IBinder token) throws RemoteException;

    int close() throws RemoteException;

    int write(byte[] data, int length) throws RemoteException;

    int queryStatus() throws RemoteException;

    int kickOut() throws RemoteException;

    abstract class Stub extends Binder implements IApiAdapterService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IApiAdapterService asInterface(IBinder binder) {
            return binder == null ? null : (IApiAdapterService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
