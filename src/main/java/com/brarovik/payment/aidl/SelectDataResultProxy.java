/*
 * Client-side Binder proxy for ISelectDataResult. doSelect sends an int as transaction 1 and
 * submitPaymentData sends a string as transaction 2, each as a blocking call on the binder in
 * remote, which must be set before use.
 */
package com.brarovik.payment.aidl;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * SelectDataResult接口代理类
 */
public final class SelectDataResultProxy implements ISelectDataResult {
    public IBinder remote;
    
    @Override
    public final IBinder asBinder() {
        return remote;
    }
    
    @Override
    public final void doSelect(int index) throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brarovik.payment.aidl.ISelectDataResult");
            // The index is sent as-is, with no range check in this proxy.
            data.writeInt(index);
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
    
    @Override
    public final void submitPaymentData(String data1) throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brarovik.payment.aidl.ISelectDataResult");
            // writeString accepts null, so a null data1 arrives as null on the other side.
            data.writeString(data1);
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
