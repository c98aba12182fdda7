/*
 * Continuation for PaymentCancelHelper.cancelPayment2 that holds the PaymentSession and a
 * Function2 action across a suspension; on resume it saves the result, sets resumeState's top bit
 * and calls the static cancelPayment2 with the owner, three nulls and itself.
 */
package app.payment7;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class StepContinuation extends ContinuationImpl {
    public PaymentSession session;
    public Function2 action;
    public Object result;
    public int resumeState;
    public PaymentCancelHelper stepOwner;
    public final PaymentCancelHelper owner;
    public StepContinuation(PaymentCancelHelper owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

        @Override
        public final Object invokeSuspend(Object result) {
            this.result = result;
            this.resumeState |= 0x80000000;
            return PaymentCancelHelper.cancelPayment2(this.owner, null, null, null, this);
        }
    }
