/*
 * Immutable event carrying a digit count and an offline flag, both stored as given.
 */
package com.brarovik.opc.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Reports PIN pad digit input progress.
 */
public final class PinpadProgressEvent extends BaseEvent {
    private final int digitCount;
    private final boolean isOffline;

    public PinpadProgressEvent(int digitCount, boolean isOffline) {
        this.digitCount = digitCount;
        this.isOffline = isOffline;
    }

    public int getDigitCount() {
        return digitCount;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public /* synthetic */ PinpadProgressEvent(int digitCount, boolean isOffline, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bit 2 forces isOffline to false, so an event built with that bit reports online
        // progress; digitCount is always kept.
        this(digitCount, (mask & 2) != 0 ? false : isOffline);
    }
}
