/*
 * Holds the state of a suspended SuspendInvoker.invoke call. When resumed, it stores the result,
 * sets the sign bit of transId and re-enters invoke with itself as the continuation.
 */
package app.settlement;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendInvokeContinuation extends ContinuationImpl {
    public final SuspendInvoker outerContinuation;
    public SuspendInvoker original;
    public String paymentMethodValue;
    public String extraValue;
    public Object result;
    public int transId;

    public SuspendInvokeContinuation(SuspendInvoker invoker, Continuation continuation) {
        super(continuation);
        this.outerContinuation = invoker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the top bit, so the lower bits of transId stay
        // unchanged.
        this.transId |= Integer.MIN_VALUE;
        return this.outerContinuation.invoke(null, null, null, this);
    }
}
