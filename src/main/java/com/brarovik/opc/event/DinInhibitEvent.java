package com.brarovik.opc.event;

/**
 * Fired when the DIN inhibit state changes.
 */
public final class DinInhibitEvent extends BaseEvent {
    /**
     * True asks listeners to disable; false means the opposite.
     */
    private final boolean shouldDisable;

    public DinInhibitEvent(boolean shouldDisable) {
        this.shouldDisable = shouldDisable;
    }

    public boolean getShouldDisable() {
        return shouldDisable;
    }
}
