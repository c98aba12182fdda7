/*
 * Client-side Binder proxy with one call, grantPermissions. It sends an array of package names
 * under SystemExtApiStub's descriptor and transaction code and returns the remote boolean;
 * SystemExtApiStub.asInterface creates it and sets remote.
 */
package app.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SystemExtApiProxy implements SystemExtApi {
    public IBinder remote;

    public boolean grantPermissions(String[] pkgs) throws RemoteException {
        boolean result = false;
        Parcel reqData = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            reqData.writeInterfaceToken(SystemExtApiStub.DESCRIPTOR);
            reqData.writeStringArray(pkgs);
            boolean status = remote.transact(SystemExtApiStub.TRANSACTION_grantPermissions, reqData, reply, 0);
            if (!status) {
                // No default implementation to fall back to
                int fallbackCode = SystemExtApiStub.FALLBACK_CODE;
            }
            reply.readException();
            // readException runs first, so a remote exception is rethrown before this read; any
            // nonzero reply int counts as true.
            result = reply.readInt() != 0;
            return result;
        } finally {
            reply.recycle();
            reqData.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
