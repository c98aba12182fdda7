/*
 * Event that carries one final string payload, set at construction and read back through getData.
 */
package com.brarovik.opc.event;

public final class StartGetStatusEvent extends BaseEvent {
    private final String data;

    public StartGetStatusEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
