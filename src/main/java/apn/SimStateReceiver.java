/*
 * Ignores null intents and any action other than SIM_STATE_CHANGED. For a match it logs the ss
 * extra and calls SimReadyApnWatcher.checkApn with "broadcast:" plus that extra, which becomes
 * "broadcast:null" when the extra is absent.
 */
package apn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.keepalive.AppLogger;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards SIM_STATE_CHANGED broadcasts to {@link SimReadyApnWatcher}.
 */
public final class SimStateReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.intent.action.SIM_STATE_CHANGED")) {
            return;
        }
        String ss = intent.getStringExtra("ss");
        AppLogger.debugLogTagged("SimReadyApnWatcher", "SIM_STATE_CHANGED ss=" + ss);
        boolean simReady = SimReadyApnWatcher.simReady;
        SimReadyApnWatcher.checkApn("broadcast:" + ss);
    }
}
