/*
 * Client side of IDataPushResult: submitResult writes the interface token and the string, sends
 * them through the wrapped IBinder and waits for the reply.
 */
package com.brarovik.payment.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DataPushResultProxy implements IDataPushResult {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void submitResult(String json) throws RemoteException {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken("com.brarovik.payment.aidl.IDataPushResult");
            request.writeString(json);
            // Uses the Stub's code so sender and receiver cannot drift apart; the call blocks
            // until the remote side answers.
            this.remote.transact(Stub.TRANSACTION_submitResult, request, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            request.recycle();
        }
    }
}
