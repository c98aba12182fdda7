/*
 * Client stub for the accessory agent. sendRequest, and sendJson which only forwards to it, writes
 * the interface token and the JSON into a parcel and makes one blocking binder call on remote,
 * which must already be set.
 */
package accessory;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** The client side of RemoteAccessoryApi over the agent's binder. */
public class RemoteAccessoryApiProxy implements RemoteAccessoryApi {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void sendRequest(String json) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.smartpos.accessoryagent.aidl.IRemoteAccessoryApi");
            data.writeString(json);
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // Rethrows any exception the agent wrote into the reply; the finally block recycles
            // both parcels either way.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void sendJson(String json) throws RemoteException {
        sendRequest(json);
    }
}
