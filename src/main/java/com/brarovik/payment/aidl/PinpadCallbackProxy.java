/*
 * Client-side Binder proxy for IPinpadCallback that turns each method into one blocking
 * transaction on the binder held in remote, which must be set first.
 */
package com.brarovik.payment.aidl;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * PinpadCallback接口代理类
 */
public final class PinpadCallbackProxy implements IPinpadCallback {
    public IBinder remote;
    
    @Override
    public final IBinder asBinder() {
        return remote;
    }
    
    @Override
    public final void processOfflinePin(int offlineType, int result) throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brarovik.payment.aidl.IPinpadCallback");
            data.writeInt(offlineType);
            data.writeInt(result);
            // Offline PIN uses transaction code 2 and online PIN uses 1. The receiving stub
            // dispatches on these numbers, so swapping them sends the call to the other method.
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
    
    @Override
    public final void processOnlinePin(int result) throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brarovik.payment.aidl.IPinpadCallback");
            data.writeInt(result);
            remote.transact(1, data, reply, 0);
            // Rethrows any exception the receiving side wrote into the reply, so a failure there
            // surfaces in the caller of processOnlinePin.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
