/*
 * Second form of the payment progress callback. Its process takes an int stage plus two strings, a
 * message and a location. Stub decodes code 1 in the order int, string, string and calls process.
 * asInterface gives the local Stub in the same process, otherwise a PaymentPayCallbackV2Proxy. It
 * has its own DESCRIPTOR, so a binder built for IPaymentPayCallback fails the token check here.
 */
package com.brarovik.payment.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPaymentPayCallbackV2 extends IInterface {
    String DESCRIPTOR = "com.brarovik.payment.aidl.IPaymentPayCallbackV2";

    void process(int stage, String message, String location) throws RemoteException;

    public abstract static class Stub extends Binder implements IPaymentPayCallbackV2 {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPaymentPayCallbackV2 asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local != null && local instanceof IPaymentPayCallbackV2) return (IPaymentPayCallbackV2) local;
            PaymentPayCallbackV2Proxy proxy = new PaymentPayCallbackV2Proxy();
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
                    // Java evaluates arguments left to right, so the first readString fills
                    // message and the second fills location.
                    process(data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static final int TRANSACTION_process = 1;
    }

    /**
     * Does nothing, and asBinder returns null, so it cannot be passed across processes.
     */
    public static class Default implements IPaymentPayCallbackV2 {
        @Override
        public void process(int stage, String message, String extra) {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
