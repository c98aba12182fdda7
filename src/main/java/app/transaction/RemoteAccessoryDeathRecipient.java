/*
 * Handles the death of the remote accessory service. It unlinks itself from the dead binder,
 * clears the shared static binder and API references in IntentTransProcessor, and unbinds, so the
 * next bindAccessoryService call makes a new binding.
 */
package app.transaction;

import android.os.IBinder;

import app.keepalive.AppLogger;
import app.payment.response.AppContextHolder;

public final class RemoteAccessoryDeathRecipient implements IBinder.DeathRecipient {
    @Override
    public void binderDied() {
        AppLogger.warnLogTagged("RemoteAccessoryApiManager", "AIDL service died, cleaning up");
        try {
            IBinder binder = IntentTransProcessor.accessoryBinder;
            if (binder != null) {
                binder.unlinkToDeath(IntentTransProcessor.deathRecipient, 0);
            }
        } catch (Exception e) {
            AppLogger.errorLogTagged("Failed to unlinkToDeath", "RemoteAccessoryApiManager");
            AppLogger.errorLogTagged(e, "RemoteAccessoryApiManager");
        }
        // Both fields are cleared even if unlinking failed; any failure to unbind is swallowed.
        IntentTransProcessor.accessoryBinder = null;
        IntentTransProcessor.accessoryApi = null;
        try {
            AppContextHolder.getContext().unbindService(IntentTransProcessor.serviceConnection);
            AppLogger.debugLogTagged("RemoteAccessoryApiManager", "Service unbound after death");
        } catch (Exception ignored) {
        }
    }
}
