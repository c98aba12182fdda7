package com.brarovik.opc.event;

/**
 * Emitted when a Firebase Cloud Messaging push notification is received.
 */
public final class FCMEvent extends BaseEvent {
    /**
     * Push payload is kept as a raw string, not parsed here.
     */
    private final String data;

    public FCMEvent(String data) {
        this.data = data;
    }

    public final String getData() {
        return data;
    }
}
