/*
 * Client side of the IDataPushCallback binder interface: onData packs its two strings and the
 * result callback's binder into a parcel and sends them over the wrapped IBinder to the object in
 * the other process.
 */
package com.brarovik.payment.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DataPushCallbackProxy implements IDataPushCallback {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void onData(String type, String payload, IDataPushResult result) throws RemoteException {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken("com.brarovik.payment.aidl.IDataPushCallback");
            request.writeString(type);
            request.writeString(payload);
            request.writeStrongInterface(result);
            // Code 1 with flags 0 is a blocking call; readException rethrows any exception the
            // remote side wrote into the reply.
            this.remote.transact(1, request, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            request.recycle();
        }
    }
}
