/*
 * Binder interface that asks a receiver to choose from a list of labels. processSelect carries the
 * labels and an ISelectDataResult for the answer. Stub's onTransact reads the string list, then
 * the answer binder, and wraps that binder through ISelectDataResult.Stub.asInterface so the
 * implementation can call doSelect or submitPaymentData on it. asInterface returns the local Stub
 * for binders in this process, otherwise a SelectPaymentDataCallbackProxy.
 */
package com.brarovik.payment.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface ISelectPaymentDataCallback extends IInterface {
    String DESCRIPTOR = "com.brarovik.payment.aidl.ISelectPaymentDataCallback";

    void processSelect(List<String> labels, ISelectDataResult callback) throws RemoteException;

    public abstract static class Stub extends Binder implements ISelectPaymentDataCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISelectPaymentDataCallback asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local != null && local instanceof ISelectPaymentDataCallback) return (ISelectPaymentDataCallback) local;
            SelectPaymentDataCallbackProxy proxy = new SelectPaymentDataCallbackProxy();
            proxy.remote = binder;
            return proxy;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_processSelect:
                    // createStringArrayList yields null when the sender wrote a null list. A null
                    // binder also becomes a null callback, because asInterface returns null for
                    // it.
                    processSelect(data.createStringArrayList(), ISelectDataResult.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * The only call code, so anything else goes to Binder's default handling.
         */
        static final int TRANSACTION_processSelect = 1;
    }

    public static class Default implements ISelectPaymentDataCallback {
        @Override
        public void processSelect(List<String> labels, ISelectDataResult callback) {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
