/*
 * Client-side Binder proxy for IPaymentPayCallback that forwards process calls to the binder held
 * in remote, which must be assigned before any call.
 */
package com.brarovik.payment.aidl;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * PaymentPayCallback接口代理类
 */
public final class PaymentPayCallbackProxy implements IPaymentPayCallback {
    public IBinder remote;
    
    @Override
    public final IBinder asBinder() {
        return remote;
    }
    
    @Override
    public final void process(int result, String resultData) throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brarovik.payment.aidl.IPaymentPayCallback");
            data.writeInt(result);
            data.writeString(resultData);
            // Transaction code 1 with flags 0 is a blocking call, and readException then rethrows
            // any exception the receiving side wrote into the reply.
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
