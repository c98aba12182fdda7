/*
 * Immutable event wrapping a single GlobalAidlRequest, checked non-null at construction and then
 * exposed through a read-only getter.
 */
package com.brarovik.opc.event;

import com.brarovik.payment.aidl.GlobalAidlRequest;

import kotlin.jvm.internal.Intrinsics;

public final class MineSecReqEvent extends BaseEvent {
    private final GlobalAidlRequest req;

    public MineSecReqEvent(GlobalAidlRequest req) {
        super();
        // A null request throws here, before the field is assigned.
        Intrinsics.checkNotNullParameter(req, "req");
        this.req = req;
    }

    public final GlobalAidlRequest getReq() {
        return this.req;
    }
}
