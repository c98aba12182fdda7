package accessory;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The accessory agent's AIDL interface (com.smartpos.accessoryagent.aidl.IRemoteAccessoryApi), with
 * the one call the app makes: hand the agent a JSON spec of a broadcast or activity that it starts
 * on the linked terminal.
 */
public interface RemoteAccessoryApi extends IInterface {
    void sendRequest(String json) throws RemoteException;
}
