/*
 * Event requesting user input, holding a prompt label, input type, maximum length and timeout; the
 * no-argument constructor fills in defaults through the mask constructor.
 */
package com.brarovik.opc.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class InfoCollectionEvent extends BaseEvent {
    private final String promptLabel;
    private final String inputType;
    private final int maxLength;
    private final int timeout;

    public InfoCollectionEvent() {
        // Mask 15 sets bits 1, 2, 4 and 8, so every argument is replaced, giving prompt "Enter
        // Phone Number", input type "TEXT", maxLength 0 and timeout 0.
        this(null, null, 0, 0, 15, null);
    }

    public InfoCollectionEvent(String promptLabel, String inputType, int maxLength, int timeout) {
        this.promptLabel = promptLabel;
        this.inputType = inputType;
        this.maxLength = maxLength;
        this.timeout = timeout;
    }

    public final String getInputType() {
        return inputType;
    }

    public final int getMaxLength() {
        return maxLength;
    }

    public final String getPromptLabel() {
        return promptLabel;
    }

    public final int getTimeout() {
        return timeout;
    }

    public /* synthetic */ InfoCollectionEvent(String promptLabel, String inputType, int maxLength, int timeout, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Each mask bit selects the default for one parameter: bit 1 the prompt, 2 the input type,
        // 4 maxLength and 8 timeout. For example, mask 2 keeps the caller's prompt but uses
        // "TEXT".
        this((mask & 1) != 0 ? "Enter Phone Number" : promptLabel, (mask & 2) != 0 ? "TEXT" : inputType, (mask & 4) != 0 ? 0 : maxLength,
                (mask & 8) != 0 ? 0 : timeout);
    }
}
