/*
 * Binder interface with a single call, submitResult, which carries one string. Stub is the
 * receiving end: a subclass supplies submitResult, and onTransact unpacks each incoming parcel and
 * calls it. asInterface turns an IBinder into an IDataPushResult. If the binder lives in this
 * process it returns the local Stub, otherwise it wraps the binder in DataPushResultProxy. Default
 * does nothing, and its asBinder returns null.
 */
package com.brarovik.payment.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDataPushResult extends IInterface {
    String DESCRIPTOR = "com.brarovik.payment.aidl.IDataPushResult";

    void submitResult(String json) throws RemoteException;

    public abstract static class Stub extends Binder implements IDataPushResult {
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it for binders in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IDataPushResult asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A local hit skips parceling entirely; a null binder has already returned null above.
            if (local != null && local instanceof IDataPushResult) return (IDataPushResult) local;
            DataPushResultProxy proxy = new DataPushResultProxy();
            proxy.remote = binder;
            return proxy;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user call codes carry a token. System codes such as INTERFACE_TRANSACTION are
            // exempt, and enforceInterface throws SecurityException on a mismatch.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_submitResult:
                    submitResult(data.readString());
                    // Lets the caller's readException return normally.
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static final int TRANSACTION_submitResult = 1;
    }

    public static class Default implements IDataPushResult {
        @Override
        public void submitResult(String json) {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
