/*
 * Continuation object for PaymentTimeoutRetry.executeWithRetry: it keeps retry counters and saved
 * values between suspensions, and on resume it stores the incoming result and calls
 * executeWithRetry again with null, 0 and itself.
 */
package app.payment7;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class AmountStepContinuation extends ContinuationImpl {
    public Function1 context;
    public kotlin.jvm.internal.Ref.ObjectRef sharedRef;
    public int step;
    public int attempt;
    public int retryCount;
    public int savedIndex;
    public int savedCount;
    public boolean savedFlag;
    public Object lastValue;
    public int resumeState;
    public PaymentTimeoutRetry provider;
    public final PaymentTimeoutRetry owner;
    public AmountStepContinuation(PaymentTimeoutRetry owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

        @Override
        public final Object invokeSuspend(Object result) {
            Object value;
            this.lastValue = result;
            // OR-ing in the top bit leaves the lower bits of resumeState unchanged, so any state
            // number already held there survives the resume.
            this.resumeState |= 0x80000000;
            value = this.owner.executeWithRetry(null, 0, this);
            return value;
        }
    }
