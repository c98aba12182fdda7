/*
 * Receives the accessory service binding for IntentTransProcessor. On connect it stores the binder
 * and an API object in the shared static fields and registers the death recipient; on disconnect
 * it unlinks and clears them. bindAccessoryService polls accessoryApi, so writing that field is
 * what ends its wait.
 */
package app.transaction;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import accessory.RemoteAccessoryApi;
import accessory.RemoteAccessoryApiProxy;
import app.keepalive.AppLogger;

public final class RemoteAccessoryServiceConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        AppLogger.debugLogTagged("RemoteAccessoryApiManager", "aidl IRemoteAccessoryApi onServiceConnected");
        try {
            // The binder is stored before linking so that the death recipient and
            // onServiceDisconnected can unlink it later.
            IntentTransProcessor.accessoryBinder = iBinder;
            RemoteAccessoryApi remoteAccessoryApi;
            if (iBinder == null) {
                remoteAccessoryApi = null;
            } else {
                // use the in-process implementation if present, otherwise wrap the binder in a proxy
                IInterface localInterface = iBinder.queryLocalInterface("com.smartpos.accessoryagent.aidl.IRemoteAccessoryApi");
                if (localInterface != null && localInterface instanceof RemoteAccessoryApi) {
                    remoteAccessoryApi = (RemoteAccessoryApi) localInterface;
                } else {
                    RemoteAccessoryApiProxy remoteAccessoryApiProxy = new RemoteAccessoryApiProxy();
                    remoteAccessoryApi = remoteAccessoryApiProxy;
                    // The proxy forwards calls over this binder; sendResponse casts accessoryApi
                    // to this proxy type before sending.
                    remoteAccessoryApiProxy.remote = iBinder;
                }
            }
            IntentTransProcessor.accessoryApi = remoteAccessoryApi;
            // A null binder leaves accessoryApi null, so bindAccessoryService keeps waiting and
            // then returns false.
            if (iBinder != null) {
                iBinder.linkToDeath(IntentTransProcessor.deathRecipient, 0);
            }
            AppLogger.debugLogTagged("RemoteAccessoryApiManager", "linkToDeath registered successfully");
        } catch (Exception e) {
            AppLogger.errorLogTagged("Failed to linkToDeath", "RemoteAccessoryApiManager");
            AppLogger.errorLogTagged(e, "RemoteAccessoryApiManager");
            IntentTransProcessor.accessoryBinder = null;
            IntentTransProcessor.accessoryApi = null;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        AppLogger.debugLogTagged("RemoteAccessoryApiManager", "aidl IRemoteAccessoryApi onServiceDisconnected");
        try {
            // Clearing both fields lets the next request bind again.
            IBinder binder = IntentTransProcessor.accessoryBinder;
            if (binder != null) {
                binder.unlinkToDeath(IntentTransProcessor.deathRecipient, 0);
            }
        } catch (Exception e) {
            AppLogger.errorLogTagged("Failed to unlinkToDeath", "RemoteAccessoryApiManager");
            AppLogger.errorLogTagged(e, "RemoteAccessoryApiManager");
        }
        IntentTransProcessor.accessoryBinder = null;
        IntentTransProcessor.accessoryApi = null;
    }
}
