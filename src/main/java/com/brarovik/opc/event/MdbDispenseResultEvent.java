/*
 * Immutable event holding only a success flag, set once in the constructor and read through
 * getSuccess.
 */
package com.brarovik.opc.event;

/**
 * Result of an MDB dispense.
 */
public final class MdbDispenseResultEvent extends BaseEvent {
    private final boolean success;

    public MdbDispenseResultEvent(boolean success) {
        this.success = success;
    }

    public boolean getSuccess() {
        return success;
    }
}
