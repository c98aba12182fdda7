/*
 * Continuation for PaymentTimeoutRetry.handleTimeoutCancel that keeps an index, a step, a Deferred
 * and a B0_2 value across a suspension; on resume it stores the result and re-enters
 * handleTimeoutCancel with zeros, nulls, false and itself.
 */
package app.payment7;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import l7.B0_2;

public final class SuspendCallContinuation extends ContinuationImpl {
    public int index;
    public int step;
    public kotlinx.coroutines.Deferred flow;
    public B0_2 transaction;
    public Object result;
    public int resumeState;
    public final PaymentTimeoutRetry owner;
    public SuspendCallContinuation(PaymentTimeoutRetry owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

        @Override
        public final Object invokeSuspend(Object result) {
            Object value;
            this.result = result;
            this.resumeState |= 0x80000000;
            value = this.owner.handleTimeoutCancel(0, 0, null, false, null, this);
            return value;
        }
    }
