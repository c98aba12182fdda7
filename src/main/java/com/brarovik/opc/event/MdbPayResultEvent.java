/*
 * Immutable event with a single paySuccess flag, fixed at construction; no other result detail is
 * carried.
 */
package com.brarovik.opc.event;

/**
 * Result of an MDB payment.
 */
public final class MdbPayResultEvent extends BaseEvent {
    private final boolean paySuccess;

    public MdbPayResultEvent(boolean paySuccess) {
        this.paySuccess = paySuccess;
    }

    public boolean getPaySuccess() {
        return paySuccess;
    }
}
