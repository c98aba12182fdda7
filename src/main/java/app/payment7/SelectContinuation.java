/*
 * Continuation for TestPaymentManager.runTestPayment that holds a key and a value across a
 * suspension; on resume it stores the result, sets resumeState's top bit and re-enters
 * runTestPayment with null and itself.
 */
package app.payment7;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SelectContinuation extends ContinuationImpl {
    public String key;
    public Object value;
    public Object result;
    public int resumeState;
    public final TestPaymentManager owner;
    public SelectContinuation(TestPaymentManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

        @Override
        public final Object invokeSuspend(Object result) {
            this.result = result;
            this.resumeState |= 0x80000000;
            return this.owner.runTestPayment(null, this);
        }
    }
