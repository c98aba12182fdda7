/*
 * Binder interface for PIN entry progress with two calls. processOnlinePin takes one int, and
 * processOfflinePin takes two ints. Stub's onTransact checks the token and sends code 1 to the
 * online method and code 2 to the offline one, reading the ints in the order they were written.
 * asInterface returns the local Stub for binders in this process, otherwise a PinpadCallbackProxy
 * wrapping the binder. Default does nothing in either method.
 */
package com.brarovik.payment.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPinpadCallback extends IInterface {
    String DESCRIPTOR = "com.brarovik.payment.aidl.IPinpadCallback";

    void processOnlinePin(int stage) throws RemoteException;

    void processOfflinePin(int stage, int stage2) throws RemoteException;

    public abstract static class Stub extends Binder implements IPinpadCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPinpadCallback asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local != null && local instanceof IPinpadCallback) return (IPinpadCallback) local;
            PinpadCallbackProxy proxy = new PinpadCallbackProxy();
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
                // Both codes 1 and 2 fall in the call range, so both are checked against
                // DESCRIPTOR before any data is read.
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_processOnlinePin:
                    processOnlinePin(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_processOfflinePin:
                    // The first readInt becomes stage and the second becomes stage2.
                    processOfflinePin(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * These numbers are the wire contract with the sending side; changing or reordering them
         * breaks calls from existing clients.
         */
        static final int TRANSACTION_processOnlinePin = 1;
        static final int TRANSACTION_processOfflinePin = 2;
    }

    public static class Default implements IPinpadCallback {
        @Override
        public void processOnlinePin(int stage) {
        }

        @Override
        public void processOfflinePin(int stage, int stage2) {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
