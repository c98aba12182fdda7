/*
 * Defines a Binder interface whose payment calls carry JSON strings and whose other calls register
 * callback binders. Stub runs on the serving side: onTransact checks the interface token, reads
 * the arguments for each transaction code and calls the matching abstract method. Proxy runs on
 * the calling side: it writes the token and the arguments into a Parcel, makes a blocking transact
 * on the remote binder and reads the result back. Each argument is written by Proxy in the same
 * order that Stub reads it, so a change to one side must be made on the other as well.
 */
package com.brarovik.payment.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The payment service contract, bound by action com.brarovik.payment.aidl.pay: a payment app
 * serves it to this app, and this app serves it to its own clients (PaymentAidlStub).
 * Requests and responses are GlobalAidlRequest / GlobalAidlResponse JSON.
 */
public interface IPaymentPay extends IInterface {
    /**
     * Proxy writes this string as the interface token of every call, and onTransact checks it with
     * enforceInterface, so both peers must use exactly the same value or every call is rejected.
     */
    String DESCRIPTOR = "com.brarovik.payment.aidl.IPaymentPay";

    String transact(String request) throws RemoteException;

    void addProcedureCallback(IPaymentPayCallback callback) throws RemoteException;

    void addDataPushCallback(IDataPushCallback callback) throws RemoteException;

    /**
     * The boolean crosses the wire as an int, 1 for true and 0 for false, and is decoded on the
     * other side as nonzero means true.
     */
    boolean cancelRequest(String request) throws RemoteException;

    void addProcedureCallbackV2(IPaymentPayCallbackV2 callback) throws RemoteException;

    void addPinpadCallback(IPinpadCallback callback) throws RemoteException;

    /**
     * The type string is written before the callback binder, and Stub reads them in that same
     * order.
     */
    void addSelectPaymentDataCallback(String type, ISelectPaymentDataCallback callback) throws RemoteException;

    String setParam(String param) throws RemoteException;

    /**
     * A request that carries the session id of the staffed mode. A service without sessions
     * handles it as a plain request.
     */
    default String processRequestWithSessionId(String sessionId, String request) throws RemoteException {
        // Proxy overrides this method to send transaction 9, so the fallback to transact applies
        // only on the serving side: there a Stub subclass that does not override it receives
        // transaction 9 and answers it as a plain request.
        return transact(request);
    }

    public abstract static class Stub extends Binder implements IPaymentPay {
        /**
         * These numbers identify the calls on the wire and must match on both peers. Code 1 equals
         * FIRST_CALL_TRANSACTION, so every code from 1 to 9 falls inside the range that onTransact
         * checks for the token.
         */
        static final int TRANSACTION_transact = 1;
        static final int TRANSACTION_addProcedureCallback = 2;
        static final int TRANSACTION_addDataPushCallback = 3;
        static final int TRANSACTION_cancelRequest = 4;
        static final int TRANSACTION_addProcedureCallbackV2 = 5;
        static final int TRANSACTION_addPinpadCallback = 6;
        static final int TRANSACTION_addSelectPaymentDataCallback = 7;
        static final int TRANSACTION_setParam = 8;
        static final int TRANSACTION_processRequestWithSessionId = 9;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // return it directly when the caller is in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder from the same process gives the Stub itself, so calls
         * run directly without any parceling. Any other binder is wrapped in a Proxy.
         */
        public static IPaymentPay asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPaymentPay) return (IPaymentPay) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user call codes carry the token written by Proxy.request. System codes such as
            // INTERFACE_TRANSACTION carry no token, so the check is skipped for them.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_transact: {
                    String result = transact(data.readString());
                    // The exception header must come before the result, because Proxy.call runs
                    // readException before reading the returned value.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_addProcedureCallback:
                    // The received binder goes through the callback's own asInterface, so the
                    // service gets an object it can call whether the callback lives in this
                    // process or another one.
                    addProcedureCallback(IPaymentPayCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_addDataPushCallback:
                    addDataPushCallback(IDataPushCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_cancelRequest: {
                    boolean result = cancelRequest(data.readString());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_addProcedureCallbackV2:
                    addProcedureCallbackV2(IPaymentPayCallbackV2.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_addPinpadCallback:
                    addPinpadCallback(IPinpadCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_addSelectPaymentDataCallback: {
                    String type = data.readString();
                    addSelectPaymentDataCallback(type, ISelectPaymentDataCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setParam: {
                    String result = setParam(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_processRequestWithSessionId: {
                    // The session id is read into a local first, so it is consumed before the
                    // request string, in the order Proxy.processRequestWithSessionId writes them.
                    String sessionId = data.readString();
                    String result = processRequestWithSessionId(sessionId, data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                default:
                    // Codes this switch does not know go to Binder, which returns false for codes
                    // it does not handle.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IPaymentPay {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * call takes ownership of data and recycles it on every path. On success it returns
             * the reply, which the caller must recycle. On failure it recycles the reply itself
             * and rethrows. Flag 0 makes this a two-way call that blocks until the service
             * returns, and readException rethrows any exception the service wrote into the reply.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RuntimeException | RemoteException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            /**
             * The interface token has to be the first thing in the parcel, ahead of any argument,
             * because onTransact checks it before reading arguments.
             */
            private static Parcel request() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * The reply is recycled in finally, so it is released even if reading the string
             * throws.
             */
            private String callForString(int code, Parcel data) throws RemoteException {
                Parcel reply = call(code, data);
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            /**
             * This is shared by the callback registrations that send only a binder. Those calls
             * have no return value, so the reply is recycled as soon as call returns.
             */
            private void callWithBinder(int code, IInterface callback) throws RemoteException {
                Parcel data = request();
                data.writeStrongInterface(callback);
                call(code, data).recycle();
            }

            @Override
            public String transact(String request) throws RemoteException {
                Parcel data = request();
                data.writeString(request);
                return callForString(TRANSACTION_transact, data);
            }

            @Override
            public void addProcedureCallback(IPaymentPayCallback callback) throws RemoteException {
                callWithBinder(TRANSACTION_addProcedureCallback, callback);
            }

            @Override
            public void addDataPushCallback(IDataPushCallback callback) throws RemoteException {
                callWithBinder(TRANSACTION_addDataPushCallback, callback);
            }

            @Override
            public boolean cancelRequest(String request) throws RemoteException {
                Parcel data = request();
                data.writeString(request);
                Parcel reply = call(TRANSACTION_cancelRequest, data);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void addProcedureCallbackV2(IPaymentPayCallbackV2 callback) throws RemoteException {
                callWithBinder(TRANSACTION_addProcedureCallbackV2, callback);
            }

            @Override
            public void addPinpadCallback(IPinpadCallback callback) throws RemoteException {
                callWithBinder(TRANSACTION_addPinpadCallback, callback);
            }

            @Override
            public void addSelectPaymentDataCallback(String type, ISelectPaymentDataCallback callback) throws RemoteException {
                Parcel data = request();
                data.writeString(type);
                data.writeStrongInterface(callback);
                // This call sends a string and a binder, so it cannot use callWithBinder. The type
                // is written first to match the read order in onTransact.
                call(TRANSACTION_addSelectPaymentDataCallback, data).recycle();
            }

            @Override
            public String setParam(String param) throws RemoteException {
                Parcel data = request();
                data.writeString(param);
                return callForString(TRANSACTION_setParam, data);
            }

            @Override
            public String processRequestWithSessionId(String sessionId, String request) throws RemoteException {
                Parcel data = request();
                data.writeString(sessionId);
                data.writeString(request);
                return callForString(TRANSACTION_processRequestWithSessionId, data);
            }
        }
    }
}
