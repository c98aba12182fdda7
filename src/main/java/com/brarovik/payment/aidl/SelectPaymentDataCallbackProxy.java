/*
 * Client-side Binder proxy for ISelectPaymentDataCallback. processSelect sends a string list plus
 * an ISelectDataResult object to the binder in remote as one blocking transaction.
 */
package com.brarovik.payment.aidl;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

/**
 * SelectPaymentDataCallback接口代理类
 */
public final class SelectPaymentDataCallbackProxy implements ISelectPaymentDataCallback {
    public IBinder remote;
    
    @Override
    public final IBinder asBinder() {
        return remote;
    }
    
    @Override
    public final void processSelect(List paydatas, ISelectDataResult iSelectPaymentDataCallback) throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brarovik.payment.aidl.ISelectPaymentDataCallback");
            data.writeStringList(paydatas);
            // Writing the result object as a strong interface passes its binder, so the receiver
            // can later call doSelect or submitPaymentData back on it.
            data.writeStrongInterface(iSelectPaymentDataCallback);
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
