/*
 * Defines a one-method Binder interface through which a remote party pushes a typed string payload
 * together with a result callback. Stub is the receiving side: it registers itself under
 * DESCRIPTOR, unpacks incoming onData transactions and dispatches them to the subclass's onData.
 * Its asInterface gives callers either the local object or a proxy around a remote binder. Default
 * is an inert implementation that ignores every call.
 */
package com.brarovik.payment.aidl;

public interface IDataPushCallback extends android.os.IInterface {

    String DESCRIPTOR = "com.brarovik.payment.aidl.IDataPushCallback";

    void onData(String type, String data, IDataPushResult result) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IDataPushCallback {
        /**
         * The sender must use this same code, which is the first user transaction code, for onData
         * to be dispatched.
         */
        static final int TRANSACTION_onData = android.os.IBinder.FIRST_CALL_TRANSACTION;

        /**
         * Registering under DESCRIPTOR lets queryLocalInterface find this object, so in-process
         * callers skip marshalling.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Returns null for a null binder and the object itself for an in-process binder. For any
         * other binder it returns a DataPushCallbackProxy whose remote field holds that binder.
         */
        public static IDataPushCallback asInterface(android.os.IBinder obj) {
            if (obj == null) return null;
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IDataPushCallback) {
                return (IDataPushCallback) iin;
            }
            DataPushCallbackProxy proxy = new DataPushCallbackProxy();
            proxy.remote = obj;
            return proxy;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            // Only user-range codes carry the interface token, and checking it rejects parcels
            // that were written for another interface.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Reads the type, the payload and the result binder in this order, which must
                // match the order the sender writes them.
                case TRANSACTION_onData: {
                    String type = data.readString();
                    String jsonData = data.readString();
                    IDataPushResult result = IDataPushResult.Stub.asInterface(data.readStrongBinder());
                    onData(type, jsonData, result);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

    class Default implements IDataPushCallback { // no-op default implementation
        @Override
        public android.os.IBinder asBinder() { return null; }
        @Override
        public void onData(String type, String data, IDataPushResult result) {}
    }
}
