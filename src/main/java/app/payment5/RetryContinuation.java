/*
 * Saves the state of a suspended TestPaymentHelper.startTestPayment call; invokeSuspend stores the
 * resumed value, sets label's sign bit as a resumption marker and calls back into startTestPayment
 * with this continuation.
 */
package app.payment5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * TestPaymentHelper.startTestPayment 的挂起续体
 */
public final class RetryContinuation extends ContinuationImpl {
    public String tag;

    public Object result;

    public int label;

    public final TestPaymentHelper owner;

    public RetryContinuation(TestPaymentHelper owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.startTestPayment(0, this);
    }
}
