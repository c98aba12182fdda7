/*
 * Binder interface a receiver uses to answer a selection request. doSelect sends an int code, and
 * submitPaymentData sends a string. Stub's onTransact checks the token and sends code 1 to
 * doSelect and code 2 to submitPaymentData. asInterface returns the local Stub for binders in the
 * same process, otherwise a SelectDataResultProxy. ISelectPaymentDataCallback hands instances of
 * this interface to its implementations so they can reply. Default ignores both calls.
 */
package com.brarovik.payment.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISelectDataResult extends IInterface {
    String DESCRIPTOR = "com.brarovik.payment.aidl.ISelectDataResult";

    void doSelect(int code) throws RemoteException;

    void submitPaymentData(String json) throws RemoteException;

    public abstract static class Stub extends Binder implements ISelectDataResult {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISelectDataResult asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local != null && local instanceof ISelectDataResult) return (ISelectDataResult) local;
            SelectDataResultProxy proxy = new SelectDataResultProxy();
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
                // Applies to both codes 1 and 2; a caller using another interface's token is
                // rejected with SecurityException.
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_doSelect:
                    // The int is passed straight through; this layer neither checks nor maps its
                    // value.
                    doSelect(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_submitPaymentData:
                    submitPaymentData(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static final int TRANSACTION_doSelect = 1;
        /**
         * The sender must use 2 here and 1 for doSelect, matching the switch above.
         */
        static final int TRANSACTION_submitPaymentData = 2;
    }

    public static class Default implements ISelectDataResult {
        @Override
        public void doSelect(int code) {
        }

        @Override
        public void submitPaymentData(String json) {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
