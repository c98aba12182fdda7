/*
 * Wraps Context.bindService and unbindService in one process-wide tracker, created lazily with
 * double-checked locking. bind refuses targets in a stopped package. It records each connection
 * that is not a B_2 in serviceConnections before binding, and drops the record if binding returns
 * false or throws. unbind looks up that record, unbinds the recorded connection and then removes
 * the entry. B_2 connections bypass the map in both directions.
 */
package connection;

import B2.c_2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

import v2.B_2;
import v2.s_2;

/**
 * Tracks bound ServiceConnections so that duplicate bindings are reported and an unbind
 * goes to the connection that was recorded when binding.
 */
public final class ConnectionTracker {

    /**
     * volatile makes the fully built tracker, including its map, visible to threads that read
     * instance outside the lock.
     */
    public static volatile ConnectionTracker instance;
    public static final Object lock = new Object();
    public ConcurrentHashMap serviceConnections;

    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) { // synchronize on lock here
                if (instance == null) {
                    ConnectionTracker tracker = new ConnectionTracker();
                    // The map is assigned before instance is published, so no caller can see a
                    // tracker whose map is null.
                    tracker.serviceConnections = new ConcurrentHashMap();
                    instance = tracker;
                }
            }
        }
        ConnectionTracker current = instance;
        s_2.d(current);
        return current;
    }

    public final void unbind(Context context, ServiceConnection serviceConnection) {
        // Connections of this type are not tracked.
        if (!(serviceConnection instanceof B_2)) {
            // Only connections recorded by bind take this path. An untracked connection falls
            // through to the plain unbindService below.
            if (serviceConnections.containsKey(serviceConnection)) {
                try {
                    ServiceConnection recordedServiceConnection = (ServiceConnection) serviceConnections.get(serviceConnection);
                    try {
                        context.unbindService(recordedServiceConnection);
                        return;
                    } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
                        return;
                    }
                } finally {
                    // The finally clause removes the record even when unbinding throws one of the
                    // ignored exceptions, so a later bind can record the connection again.
                    serviceConnections.remove(serviceConnection);
                }
            }
        }
        try {
            context.unbindService(serviceConnection);
        } catch (Throwable failure) {
            // Only IllegalArgumentException, IllegalStateException and NoSuchElementException are
            // swallowed. Any other throwable is rethrown unchanged.
            if (!(failure instanceof IllegalArgumentException) && !(failure instanceof IllegalStateException) && !(failure instanceof NoSuchElementException)) {
                throw failure;
            }
        }
    }

    public final boolean bind(Context context, String label, Intent intent, ServiceConnection serviceConnection, int flags) {
        ComponentName component = intent.getComponent();

        if (component != null) {
            String packageName = component.getPackageName();
            // The result of this check is not used.
            "com.google.android.gms".equals(packageName);
            try {
                c_2 holder = c_2.a(context);
                // Block only if the package is stopped.
                ApplicationInfo applicationInfo = holder.c.getPackageManager().getApplicationInfo(packageName, 0);

                // When the target package has FLAG_STOPPED set, bind logs a warning and returns
                // false without ever calling bindService.
                boolean isStopped = (applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0;
                if (isStopped) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }

        boolean bindService;
        if (!(serviceConnection instanceof B_2)) {
            // putIfAbsent keeps the first record. Because each value is its own key, a different
            // recorded object appears only when the connection class defines equals loosely.
            // Re-binding the very same instance therefore gives no warning.
            ServiceConnection recordedServiceConnection = (ServiceConnection) serviceConnections.putIfAbsent(serviceConnection, serviceConnection);
            if (recordedServiceConnection != null && serviceConnection != recordedServiceConnection) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, label, intent.getAction()));
            }
            try {
                bindService = context.bindService(intent, serviceConnection, flags);
                if (!bindService) {
                    // remove(key, value) deletes the entry only while it still maps to a value
                    // equal to this connection, so an earlier different record is left in place.
                    serviceConnections.remove(serviceConnection, serviceConnection);
                }
            } catch (Throwable failure) {
                serviceConnections.remove(serviceConnection, serviceConnection);
                throw failure;
            }
        } else {
            bindService = context.bindService(intent, serviceConnection, flags);
        }
        return bindService;
    }
}
