/*
 * Event carrying one string payload, fixed at construction and returned by getData.
 */
package com.brarovik.opc.event;

public final class StartPostStatusEvent extends BaseEvent {
    private final String data;

    public StartPostStatusEvent(String data) {
        super();
        this.data = data;
    }

    public final String getData() {
        return data;
    }
}
