package binder;

import android.os.IBinder;

/**
 * Holds a remote binder and hands it out as this interface's binder.
 */
public final class BinderWrapper implements LauncherApi {

    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        // Returns whatever was last assigned to remote, which is null until a caller sets it.
        return remote;
    }
}
