package com.meltatia.advance.ext.hsm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the AIDL interface of the maker's SDK server (HsmExtDeviceService): the HSM key
 * slots above 9. In-process only: asInterface hands back the service's own object.
 */
public interface IAdvanceHsmDevice extends IInterface {
    String DESCRIPTOR = "com.meltatia.advance.ext.hsm.IAdvanceHsmDevice";

    void open(IBinder token) throws RemoteException;

    void close() throws RemoteException;

    boolean isKeyExist(int keyId, int algorithm) throws RemoteException;

    int updateKey(int keyId, int algorithm, byte[] key) throws RemoteException;

    byte[] keyEncrypt(int keyId, int algorithm, int cipherMode, byte[] data, byte[] iv) throws RemoteException;

    byte[] keyDecrypt(int keyId, int algorithm, int cipherMode, byte[] data, byte[] iv) throws RemoteException;

    abstract class Stub extends Binder implements IAdvanceHsmDevice {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAdvanceHsmDevice asInterface(IBinder binder) {
            return binder == null ? null : (IAdvanceHsmDevice) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
