/*
 * Client-side Binder proxy for IPaymentPayCallbackV2. process forwards result, resultMsg and
 * resultData to the binder in remote, which must be set before the call.
 */
package com.brarovik.payment.aidl;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * PaymentPayCallbackV2接口代理类
 */
public final class PaymentPayCallbackV2Proxy implements IPaymentPayCallbackV2 {
    public IBinder remote;
    
    @Override
    public final IBinder asBinder() {
        return remote;
    }
    
    @Override
    public final void process(int result, String resultMsg, String resultData) throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brarovik.payment.aidl.IPaymentPayCallbackV2");
            // The write order (one int, then two strings) must match the order the receiving stub
            // reads them, or the two strings land in the wrong parameters.
            data.writeInt(result);
            data.writeString(resultMsg);
            data.writeString(resultData);
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
