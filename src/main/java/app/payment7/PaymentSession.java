package app.payment7;

import kotlin.jvm.internal.Intrinsics;

/**
 * 支付会话，表示一次完整的支付流程
 */
public final class PaymentSession {
    /**
     * These fields are volatile so that changes made on one thread are seen on others without a
     * lock.
     */
    public volatile boolean cancelled;
    public volatile String initialRequestJson;
    public final l7.o_2 resultDeferred;
    public final l7.o_2 cancelDeferred;

    public PaymentSession(String initialRequestJson) {
        Intrinsics.checkNotNullParameter(initialRequestJson, "initialRequestJson");
        this.initialRequestJson = initialRequestJson;

        // Each session gets its own two deferreds. They are created once and never reassigned.
        this.resultDeferred = l7.C_2.a();
        this.cancelDeferred = l7.C_2.a();
    }
}
