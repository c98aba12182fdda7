/*
 * Immutable event carrying one response string, which must be non-null when the event is built.
 */
package com.brarovik.opc.event;

import kotlin.jvm.internal.Intrinsics;

public final class MineSecFaileEvent extends BaseEvent {
    private final String resp;

    public MineSecFaileEvent(String resp) {
        super();
        // A null response throws here, so getResp never returns null.
        Intrinsics.checkNotNullParameter(resp, "resp");
        this.resp = resp;
    }

    public final String getResp() {
        return this.resp;
    }
}
