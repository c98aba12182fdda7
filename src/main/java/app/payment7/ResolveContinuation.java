/*
 * Continuation for TestPaymentManager.executeTestPayment, with slots for a key, a PaymentProxy
 * entry and a manager reference kept across a suspension; on resume it saves the result and calls
 * executeTestPayment with null and itself.
 */
package app.payment7;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveContinuation extends ContinuationImpl {
    public TestPaymentManager cachedRef;
    public Object result;
    public int resumeState;
    public String key;
    public PaymentProxy entry;
    public final TestPaymentManager owner;
    public ResolveContinuation(TestPaymentManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

        @Override
        public final Object invokeSuspend(Object result) {
            this.result = result;
            this.resumeState |= 0x80000000;
            return this.owner.executeTestPayment(null, this);
        }
    }
