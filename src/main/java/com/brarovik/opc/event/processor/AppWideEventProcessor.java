/*
 * Receives three event types from the default EventBus once register has been called, and passes
 * each to its handler: MQTT connection state goes to the app's NetworkManager, launch requests go
 * to PayIntentHelper, and remote-parameter updates go to RemoteParamUpdatedHelper.
 */
package com.brarovik.opc.event.processor;

import app.keepalive.AppLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.payment.response.AppContextHolder;
import com.brarovik.opc.App;

import com.brarovik.opc.event.MqttConnectionStateEvent;
import com.brarovik.opc.event.RemoteParamUpdatedEvent;
import com.brarovik.opc.event.StartActivityCallbackEvent;
import com.brarovik.util.NetworkManager;

import org.greenrobot.eventbus.ThreadMode;

public final class AppWideEventProcessor {
    /**
     * MAIN_ORDERED queues delivery on the main thread, so the poster does not block and events are
     * handled in posting order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public final void onMqttConnectionState(MqttConnectionStateEvent event) {
        NetworkManager networkManager = ((App) AppContextHolder.getApp()).networkManager;
        // Skipped when the App has no network manager set yet.
        if (networkManager != null) {
            networkManager.updateConnectivityFromMqtt(event.isConnected());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public final void onStartActivityCallback(StartActivityCallbackEvent event) {
        String location = AppLogger.getCallerLocation();
        AppLogger.writeLog("_log", AppLogger.toLogString("Payment  TStartActivityForResult"), location, "I");
        PayIntentHelper.INSTANCE.onStartActivity(event);
    }

    /**
     * ASYNC runs the remote-parameter work on a background thread, away from both the main thread
     * and the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final void onRemoteParamUpdated(RemoteParamUpdatedEvent event) {
        RemoteParamUpdatedHelper.INSTANCE.onRemoteParamUpdated();
    }

    public final void register() {
        // The check is needed because EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
