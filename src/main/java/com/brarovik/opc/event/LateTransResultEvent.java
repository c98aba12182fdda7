/*
 * Immutable event carrying a reply token together with request and response JSON strings. The
 * constructor stores all three as given, and nothing here parses or checks them.
 */
package com.brarovik.opc.event;

public final class LateTransResultEvent extends BaseEvent {
    private final String replyToken;
    private final String requestJson;
    private final String responseJson;

    public LateTransResultEvent(String replyToken, String requestJson, String responseJson) {
        this.replyToken = replyToken;
        this.requestJson = requestJson;
        this.responseJson = responseJson;
    }

    public final String getReplyToken() {
        return this.replyToken;
    }

    public final String getRequestJson() {
        return this.requestJson;
    }

    public final String getResponseJson() {
        return this.responseJson;
    }
}
