package com.brarovik.opc.event;

import com.brarovik.payment.aidl.GlobalAidlRequest;

import com.brarovik.opc.util.NullChecks;

public final class MineSecReqEvent extends BaseEvent {
    private final GlobalAidlRequest req;

    public MineSecReqEvent(GlobalAidlRequest req) {
        // A null req throws before the base constructor runs.
        NullChecks.checkNotNullParameter(req, "req");
        super();
        this.req = req;
    }

    public final GlobalAidlRequest getReq() {
        return this.req;
    }
}
