/*
 * Wraps one shared MqttHelper and OnlineKeeper behind a lazily created single instance. connect
 * hands the listener to the helper, then starts the keeper's watchdog thread against that helper
 * and registers the keeper with it. disconnect tears both down, and each step runs only when it is
 * needed. isConnected needs both the helper's connected flag and its verification check to pass.
 * Checked exceptions from connect escape unchecked through sneakyThrow.
 */
package com.brarovik.opc.mqtt.mgr;

import app.keepalive.AppLogger;

import android.content.Context;

public class MqttManager {
    private static final String TAG = "MqttManager";
    private static volatile MqttManager instance;
    //internal componets
    private MqttHelper mqttHelper;
    private OnlineKeeper onlineKeeper;

    private MqttManager(Context context) {
        mqttHelper = MqttHelper.getInstance(context);
        onlineKeeper = OnlineKeeper.getInstance();
    }

    /**
     * Double-checked locking on the volatile field; the context is used only on the first call,
     * and later calls ignore the one passed.
     */
    public static MqttManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MqttManager.class) {
                if (instance == null) {
                    instance = new MqttManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Connects and starts the online keeper; throws if already connected.
     */
    public boolean connect(IMessageListener iMessageListener) {
        try {
            if (this.mqttHelper.isConnected()) {
                throw new Exception("MQTT is already connected. You need to disconnect to reconnect.");
            }
            boolean connect = this.mqttHelper.connect(iMessageListener);
            AppLogger.debugLogTagged("MqttManager", "mqtt connect result: " + connect);
            // The keeper starts even when connect returned false, so its loop can later try to
            // reconnect.
            this.onlineKeeper.start(mqttHelper);
            this.mqttHelper.setOnlineKeeper(onlineKeeper);
            return connect;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void disconnect() {
        AppLogger.debugLogTagged("MqttManager", "disconnect");
        if (this.mqttHelper.isConnected()) {
            this.mqttHelper.disconnect();
        }
        // isStoped is true when no watchdog thread exists or it has terminated, so stop is called
        // only for a live thread.
        if (!this.onlineKeeper.isStoped()) {
            this.onlineKeeper.stop();
        }
    }

    public boolean isConnected() {
        return this.mqttHelper != null && this.mqttHelper.isConnected() && this.mqttHelper.verifyConnected();
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets any Throwable pass out of a method that declares none; the
        // declared return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
