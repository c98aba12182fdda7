/*
 * Reacts to connectivity changes reported by NetworkManager. It forwards each new state to the
 * reboot, SIM and network-type watchers and logs it. On connection it also checks the online
 * keeper, schedules an upload at once and refreshes device discovery. When the device is
 * connected, not in offline mode and the AES key is not ready, it queues a StartupRunnable of kind
 * 1 on the IO executor to run the FCM and request initialisation.
 */
package app.core4;

import app.api.OpcKeyCache;
import app.keepalive.AppLogger;
import app.log.files.FileLogger;

import com.brarovik.opc.App;
import com.brarovik.opc.common.AppEntryPoint;
import com.brarovik.opc.mqtt.mgr.OnlineKeeper;
import com.brarovik.util.AirplaneModeWatcher;
import com.brarovik.util.AppThreadExecutors;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.NetWorkState;
import com.brarovik.util.NetworkDisconnectRebootWatcher;
import com.brarovik.util.NetworkManager;
import com.brarovik.util.NoNetSwitchSimWatcher;
import com.brarovik.util.OpcNetworkTypeBinder;

import dagger.hilt.EntryPoints;

import opc.OpcUploadScheduler;

import java.util.concurrent.Executor;

public final class NetworkStateHandler implements NetworkManager.OnNetworkStateListener {
    public final App app;

    public NetworkStateHandler(App app) {
        this.app = app;
    }

    @Override // com.brarovik.util.NetworkManager.OnNetworkStateListener
    public final void onNetworkStateChange(boolean connected) {
        NetworkDisconnectRebootWatcher networkDisconnectRebootWatcher = NetworkDisconnectRebootWatcher.INSTANCE;
        networkDisconnectRebootWatcher.onNetworkStateChange(connected);
        NoNetSwitchSimWatcher.INSTANCE.onNetworkStateChange(connected);
        OpcNetworkTypeBinder.INSTANCE.onNetworkStateChange();
        AppLogger.debugLogTagged("App", "network state is " + connected);
        App app = this.app;
        if (connected) {
            // The type label is computed once and reused for both the file log and the
            // airplane-mode watcher.
            String currentNetworkTypeLabel = NetWorkState.currentNetworkTypeLabel(app);
            FileLogger.appendLog("App", "network connected, type=" + currentNetworkTypeLabel);
            AirplaneModeWatcher airplaneModeWatcher = AirplaneModeWatcher.INSTANCE;
            airplaneModeWatcher.onNetworkConnected(currentNetworkTypeLabel);
            OnlineKeeper.getInstance().checkConnectStatus();
            OpcUploadScheduler.scheduleNow();
            EntryPoints.get(app.getApplicationContext(), AppEntryPoint.class).deviceDiscoveryServer().refresh(true);
        } else {
            FileLogger.appendLog("App", "network disconnected");
        }
        // Returns early when disconnected, in offline mode, or when the AES key is already
        // available. This way key setup is retried only on a connection while the key is still
        // missing.
        if (!connected || MMKVHelper.getInstance().isOfflineMode() || OpcKeyCache.isAesReady()) {
            return;
        }
        AppThreadExecutors executors = AppThreadExecutors.Companion.getInstance();
        // If the executor singleton or its IO executor is absent, the initialisation is skipped
        // rather than run on the calling thread.
        Executor io = executors != null ? executors.io() : null;
        if (io != null) {
            io.execute(new StartupRunnable(app, 1));
        }
    }
}
