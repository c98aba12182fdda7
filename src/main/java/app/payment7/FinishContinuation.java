/*
 * Continuation for TestPaymentManager.awaitPreempt, with slots for a Function1, a String key and
 * the resumed result; on resume it re-enters awaitPreempt, passing null for the first three
 * arguments and itself last.
 */
package app.payment7;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class FinishContinuation extends ContinuationImpl {
    public Function1 scope;
    public Object result;
    public int resumeState;
    public String key;
    public final TestPaymentManager owner;
    public FinishContinuation(TestPaymentManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

        @Override
        public final Object invokeSuspend(Object result) {
            this.result = result;
            this.resumeState |= 0x80000000;
            return this.owner.awaitPreempt(null, null, null, this);
        }
    }
