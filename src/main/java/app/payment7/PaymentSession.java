/*
 * Holds the state of one payment flow: the request JSON it started from, a cancelled flag, and two
 * CompletableDeferreds with no parent Job, one for the result and one for cancellation.
 */
package app.payment7;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;

/**
 * 支付会话，表示一次完整的支付流程
 */
public final class PaymentSession {
    /**
     * Volatile, so a change made on one thread is visible to others without locking.
     */
    public volatile boolean cancelled;
    public volatile String initialRequestJson;
    public final CompletableDeferred<Object> resultDeferred;
    public final CompletableDeferred<Object> cancelDeferred;

    public PaymentSession(String initialRequestJson) {
        Intrinsics.checkNotNullParameter(initialRequestJson, "initialRequestJson");
        this.initialRequestJson = initialRequestJson;

        this.resultDeferred = CompletableDeferredKt.CompletableDeferred((Job) null);
        this.cancelDeferred = CompletableDeferredKt.CompletableDeferred((Job) null);
    }
}
