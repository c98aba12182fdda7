/*
 * Implements LocationApi by returning the IBinder stored in the public remote field, null until
 * assigned.
 */
package app.binder;

import android.os.IBinder;
import android.os.IInterface;

import locationapi.LocationApi;

public final class RemoteBinderHolder implements LocationApi {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
