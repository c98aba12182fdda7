package app.binder;

import android.os.IBinder;

public final class RemoteBinderHolder implements RemoteInterface {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        // Returns null until remote is assigned; nothing here sets it.
        return this.remote;
    }
}
