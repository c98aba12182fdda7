/*
 * Continuation for PaymentPreemptController.awaitTestPoint: it holds a channel, the resumed result
 * and a controller reference across a suspension, and on resume it re-enters awaitTestPoint with
 * itself.
 */
package app.payment7;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CompletionContinuation extends ContinuationImpl {
    public u7.d_2 channel;
    public Object result;
    public int resumeState;
    public PaymentPreemptController store;
    public final PaymentPreemptController owner;
    public CompletionContinuation(PaymentPreemptController owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

        @Override
        public final Object invokeSuspend(Object result) {
            this.result = result;
            this.resumeState |= 0x80000000;
            return this.owner.awaitTestPoint(((CompletionContinuation)this));
        }
    }
