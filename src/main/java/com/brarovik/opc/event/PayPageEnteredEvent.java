package com.brarovik.opc.event;

/**
 * Fired when the pay page is entered, carrying a process code and message.
 */
public final class PayPageEnteredEvent extends BaseEvent {
    /**
     * No range is enforced on processCode. Code and message are stored exactly as passed.
     */
    private final int processCode;
    private final String processMsg;

    public PayPageEnteredEvent(int processCode, String processMsg) {
        this.processCode = processCode;
        this.processMsg = processMsg;
    }

    public final int getProcessCode() {
        return processCode;
    }

    public final String getProcessMsg() {
        return processMsg;
    }
}
