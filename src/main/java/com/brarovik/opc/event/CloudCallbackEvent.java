package com.brarovik.opc.event;

/**
 * Carries the data of a cloud payment callback.
 */
public final class CloudCallbackEvent extends BaseEvent {
    /**
     * Raw callback payload, stored as given without any parsing.
     */
    private final String data;

    public CloudCallbackEvent(String data) {
        this.data = data;
    }

    public final String getData() {
        return data;
    }
}
