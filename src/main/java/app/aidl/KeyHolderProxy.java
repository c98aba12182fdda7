/*
 * Holds a raw IBinder for KeyHolder and hands it back from asBinder.
 */
package app.aidl;

import android.os.IBinder;

public final class KeyHolderProxy implements KeyHolder {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
