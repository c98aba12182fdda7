/*
 * A binder client proxy. isOpened sends transaction 2 carrying the interface token and reads an
 * int reply, where a nonzero value means true; remote must be set before any call.
 */
package pinpad.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class PinPadUiProxy implements BaseActivity {
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    public final boolean isOpened() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        boolean z = false;
        try {
            obtain.writeInterfaceToken("com.brarovik.pinpadui.aidl.IPINPadUiExtApi");
            if (!this.remote.transact(2, obtain, obtain2, 0)) {
                int unused = RetrofitClient.code;
            }
            // Rethrows an exception reported by the remote side before the result is read; both
            // parcels are recycled whatever happens.
            obtain2.readException();
            if (obtain2.readInt() != 0) {
                z = true;
            }
            return z;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
