/*
 * Immutable event with one connected flag, fixed in the constructor and read back through
 * isConnected.
 */
package com.brarovik.opc.event;

/**
 * Event for MQTT connection state changes.
 */
public final class MqttConnectionStateEvent extends BaseEvent {
    private final boolean isConnected;

    public MqttConnectionStateEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean isConnected() {
        return isConnected;
    }
}
