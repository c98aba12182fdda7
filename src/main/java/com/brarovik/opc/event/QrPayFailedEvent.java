/*
 * Immutable event holding a response code and a description, both stored as given; neither is
 * validated, so either may be null.
 */
package com.brarovik.opc.event;

/**
 * Emitted when a QR payment fails.
 */
public final class QrPayFailedEvent extends BaseEvent {
    private final String respCode;
    private final String respDesc;

    public QrPayFailedEvent(String respCode, String respDesc) {
        this.respCode = respCode;
        this.respDesc = respDesc;
    }

    public final String getRespCode() {
        return respCode;
    }

    public final String getRespDesc() {
        return respDesc;
    }
}
