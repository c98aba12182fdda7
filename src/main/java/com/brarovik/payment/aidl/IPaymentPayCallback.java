/*
 * Binder interface for payment progress reports: process carries an int stage and a message
 * string. Stub receives the calls. onTransact checks the token and, for code 1, reads the int and
 * then the string before calling process. asInterface returns the local Stub for binders in this
 * process, otherwise a PaymentPayCallbackProxy wrapping the binder. Default does nothing.
 */
package com.brarovik.payment.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPaymentPayCallback extends IInterface {
    String DESCRIPTOR = "com.brarovik.payment.aidl.IPaymentPayCallback";

    void process(int stage, String message) throws RemoteException;

    public abstract static class Stub extends Binder implements IPaymentPayCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPaymentPayCallback asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local != null && local instanceof IPaymentPayCallback) return (IPaymentPayCallback) local;
            PaymentPayCallbackProxy proxy = new PaymentPayCallbackProxy();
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
                case TRANSACTION_process:
                    // Reads in the same order the sender wrote, int first and string second;
                    // swapping them would misread the parcel.
                    process(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder's own handling, which covers system transactions
                    // such as ping and dump.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * This is FIRST_CALL_TRANSACTION (1), so the enforceInterface range check above applies to
         * it.
         */
        static final int TRANSACTION_process = 1;
    }

    public static class Default implements IPaymentPayCallback {
        @Override
        public void process(int stage, String message) {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
