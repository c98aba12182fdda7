package app.transaction;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The callback binder that TptpAidlClient.registerCallback hands to the TPTP service
 * (transaction 8). The tree shows no call the service makes on it.
 */
public final class PaxEcrCallback extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
