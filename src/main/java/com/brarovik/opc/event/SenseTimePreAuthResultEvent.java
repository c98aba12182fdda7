/*
 * Immutable event with a success flag and a fail-reason string, both stored as given.
 */
package com.brarovik.opc.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Result of a SenseTime pre-authorisation.
 */
public final class SenseTimePreAuthResultEvent extends BaseEvent {
    private final boolean success;
    private final String failReason;

    public SenseTimePreAuthResultEvent(boolean success, String failReason) {
        this.success = success;
        this.failReason = failReason;
    }

    public boolean getSuccess() {
        return success;
    }

    public String getFailReason() {
        return failReason;
    }

    public /* synthetic */ SenseTimePreAuthResultEvent(boolean success, String failReason, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bit 2 replaces failReason with null, so a result built that way carries only the
        // success flag; success is always kept.
        this(success, (mask & 2) != 0 ? null : failReason);
    }
}
