/*
 * Event carrying one boolean result, fixed at construction and read through getResult.
 */
package com.brarovik.opc.event;

public final class SerialPreAuthResultEvent extends BaseEvent {
    private final boolean result;

    public SerialPreAuthResultEvent(boolean result) {
        this.result = result;
    }

    public final boolean getResult() {
        return result;
    }
}
