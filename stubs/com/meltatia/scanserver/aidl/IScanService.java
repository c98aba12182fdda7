package com.meltatia.scanserver.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the AIDL interface of the maker's scan server app. In-process only: asInterface
 * hands back the service's own object.
 */
public interface IScanService extends IInterface {
    String DESCRIPTOR = "com.meltatia.scanserver.aidl.IScanService";

    void listenClientDied(IBinder token) throws RemoteException;

    String getScanType(int index) throws RemoteException;

    ScanResult scanBarcode(ScanParameter parameter) throws RemoteException;

    void startScan(ScanParameter parameter, IScanCallBack callBack) throws RemoteException;

    boolean stopScan() throws RemoteException;

    abstract class Stub extends Binder implements IScanService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IScanService asInterface(IBinder binder) {
            // An AIDL-generated Stub wraps a remote binder in a proxy; here a remote binder gives
            // null.
            return binder == null ? null : (IScanService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
