/*
 * Event wrapping a JSONObject payload, set once at construction and returned unchanged by getData.
 */
package com.brarovik.opc.event;

import org.json.JSONObject;

public final class ShangTangQrCodeEvent extends BaseEvent {
    private final JSONObject data;

    public ShangTangQrCodeEvent(JSONObject data) {
        super();
        this.data = data;
    }

    public final JSONObject getData() {
        return data;
    }
}
