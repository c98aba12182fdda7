package com.brarovik.opc.event;

/**
 * Emitted when a serial-pay transaction completes successfully.
 */
public final class SerialPaySuccessEvent extends BaseEvent {
    /**
     * transType is a free string, and no fixed set of values is enforced.
     */
    private final String transType;

    public SerialPaySuccessEvent(String transType) {
        this.transType = transType;
    }

    public final String getTransType() {
        return transType;
    }
}
