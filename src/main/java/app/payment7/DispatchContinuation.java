/*
 * Continuation for TestPaymentManager.performTestPayment holding a manager reference across a
 * suspension; invokeSuspend stores the resumed result, sets resumeState's top bit and calls
 * performTestPayment again with null and this continuation.
 */
package app.payment7;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DispatchContinuation extends ContinuationImpl {
    public TestPaymentManager cachedRef;
    public Object result;
    public int resumeState;
    public final TestPaymentManager owner;
    public DispatchContinuation(TestPaymentManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

        @Override
        public final Object invokeSuspend(Object result) {
            this.result = result;
            this.resumeState |= 0x80000000;
            return this.owner.performTestPayment(null, this);
        }
    }
