/*
 * Immutable event carrying one caller-status string, stored as given and returned by
 * getCallerStatus without any check.
 */
package com.brarovik.opc.event;

/**
 * Published when the caller status changes.
 */
public final class CallerStatusChangeEvent extends BaseEvent {
    private final String callerStatus;

    public CallerStatusChangeEvent(String callerStatus) {
        this.callerStatus = callerStatus;
    }

    public final String getCallerStatus() {
        return callerStatus;
    }
}
