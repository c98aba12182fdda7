package com.meltatia.sdk.server.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.meltatia.advance.ext.hsm.IAdvanceHsmDevice;
import com.meltatia.jniinterface.HSMInterface;

/**
 * Stand-in for the HSM service of the maker's SDK server app (com.meltatia.sdk.server): it
 * serves the key slots above 9 from the same secure element as the native HSM stand-in. A failed
 * computation answers null / false, as the service does.
 */
public class HsmExtDeviceService extends Service {

    public static IBinder newBinder() {
        return new IAdvanceHsmDevice.Stub() {
            @Override
            public void open(IBinder token) {
                HSMInterface.open();
            }

            @Override
            public void close() {
            }

            @Override
            public boolean isKeyExist(int keyId, int algorithm) {
                return HSMInterface.isKeyExist(keyId, algorithm);
            }

            @Override
            public int updateKey(int keyId, int algorithm, byte[] key) {
                return HSMInterface.updateKey(keyId, algorithm, key);
            }

            @Override
            public byte[] keyEncrypt(int keyId, int algorithm, int cipherMode, byte[] data, byte[] iv) throws RemoteException {
                byte[] out = data.clone();
                return HSMInterface.keyEncrypt(keyId, algorithm, cipherMode, out, iv) < 0 ? null : out;
            }

            @Override
            public byte[] keyDecrypt(int keyId, int algorithm, int cipherMode, byte[] data, byte[] iv) throws RemoteException {
                byte[] out = data.clone();
                return HSMInterface.keyDecrypt(keyId, algorithm, cipherMode, out, iv) < 0 ? null : out;
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return newBinder();
    }
}
