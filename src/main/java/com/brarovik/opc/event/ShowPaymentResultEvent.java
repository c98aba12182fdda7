/*
 * Event bundling a boolean result with a message string and a code string; all three are set once
 * in the constructor and returned by their getters.
 */
package com.brarovik.opc.event;

public final class ShowPaymentResultEvent extends BaseEvent {
    private final boolean result;
    private final String message;
    private final String code;

    public ShowPaymentResultEvent(boolean result, String message, String code) {
        super();
        this.result = result;
        this.message = message;
        this.code = code;
    }

    public final String getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    public final boolean getResult() {
        return result;
    }
}
