/*
 * Runs one of two startup tasks, chosen by kind. Kind 0 starts StartupService only when
 * ActivityTracker's queue is empty and autostart of the foreground UI is enabled. Every other kind
 * runs the FCM and request initialisation through the app's entry point. NetworkStateHandler
 * queues kind 1.
 */
package app.core4;

import app.payment.response.AppContextHolder;
import app.keepalive.AppLogger;

import android.content.Intent;

import com.brarovik.opc.App;
import com.brarovik.opc.common.AppEntryPoint;
import com.brarovik.opc.ui.StartupService;
import com.brarovik.util.MMKVHelper;

import dagger.hilt.EntryPoints;

public final class StartupRunnable implements Runnable {
    public final int kind;
    public final App app;

    public StartupRunnable(App app, int kind) {
        this.kind = kind;
        this.app = app;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        App app = this.app;
        switch (i) {
            case 0:
                AppLogger.infoLogTagged("try pull up activity, is no activity :" + App.pendingQueue.isEmpty(), "App");
                // Start the foreground UI only when no activity is alive.
                if (App.pendingQueue.isEmpty() && MMKVHelper.getInstance().shouldAutostartForegroundUi()) {
                    app.startService(new Intent(AppContextHolder.getContext(), StartupService.class));
                    return;
                }
                return;
            default:
                try {
                    // Any exception from the initialisation is logged and goes no further than
                    // run(), so a failure does not propagate to the executor running this task.
                    EntryPoints.get(app.getApplicationContext(), AppEntryPoint.class).opcInitHelper().initFcmAndRequest();
                    return;
                } catch (Exception e) {
                    AppLogger.errorLog(e);
                    return;
                }
        }
    }
}
