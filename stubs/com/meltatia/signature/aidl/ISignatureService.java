package com.meltatia.signature.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the AIDL interface of the maker's signature board app
 * (com.meltatia.signatureboard). In-process only: asInterface hands back the service's own object.
 */
public interface ISignatureService extends IInterface {
    String DESCRIPTOR = "com.meltatia.signature.aidl.ISignatureService";

    SignatureResult sign(String transactionCode, int timeout) throws RemoteException;

    void cancelRequest() throws RemoteException;

    abstract class Stub extends Binder implements ISignatureService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISignatureService asInterface(IBinder binder) {
            return binder == null ? null : (ISignatureService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
