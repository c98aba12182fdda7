/*
 * Immutable event holding one non-null response string, shaped the same as MineSecFaileEvent.
 */
package com.brarovik.opc.event;

import kotlin.jvm.internal.Intrinsics;

public final class MineSecRespEvent extends BaseEvent {
    private final String resp;

    public MineSecRespEvent(String resp) {
        super();
        // Null throws here, so getResp never returns null.
        Intrinsics.checkNotNullParameter(resp, "resp");
        this.resp = resp;
    }

    public final String getResp() {
        return this.resp;
    }
}
