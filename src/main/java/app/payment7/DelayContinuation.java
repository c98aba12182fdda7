/*
 * Continuation for PaymentPreemptController.awaitCancelComplete that keeps the delay in
 * milliseconds across a suspension; on resume it stores the result, sets resumeState's top bit and
 * calls awaitCancelComplete with 0L and itself.
 */
package app.payment7;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelayContinuation extends ContinuationImpl {
    public long delayMillis;
    public Object result;
    public int resumeState;
    public final PaymentPreemptController owner;
    public DelayContinuation(PaymentPreemptController owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

        @Override
        public final Object invokeSuspend(Object result) {
            this.result = result;
            this.resumeState |= 0x80000000;
            return this.owner.awaitCancelComplete(0L, this);
        }
    }
