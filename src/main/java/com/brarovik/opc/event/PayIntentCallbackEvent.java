package com.brarovik.opc.event;

/**
 * Carries the data returned by a pay intent.
 */
public final class PayIntentCallbackEvent extends BaseEvent {
    /**
     * The intent may be null, and this class does not check it.
     */
    private final android.content.Intent data;

    public PayIntentCallbackEvent(android.content.Intent data) {
        this.data = data;
    }

    public final android.content.Intent getData() {
        return data;
    }
}
