package com.brarovik.opc.event;

import com.brarovik.opc.util.NullChecks;

public final class MineSecRespEvent extends BaseEvent {
    private final String resp;

    public MineSecRespEvent(String resp) {
        // Rejects a null resp before the base constructor runs.
        NullChecks.checkNotNullParameter(resp, "resp");
        super();
        this.resp = resp;
    }

    public final String getResp() {
        return this.resp;
    }
}
