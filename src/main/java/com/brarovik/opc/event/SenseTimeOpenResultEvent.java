package com.brarovik.opc.event;

/**
 * Carries the result of a SenseTime open request.
 */
public final class SenseTimeOpenResultEvent extends BaseEvent {
    /**
     * The result string is stored as given, and its format is not checked.
     */
    private final String result;

    public SenseTimeOpenResultEvent(String result) {
        this.result = result;
    }

    public final String getResult() {
        return result;
    }
}
