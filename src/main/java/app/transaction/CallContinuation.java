/*
 * Keeps the locals of a suspended TransactionResultHelper.sendAndAwait call (request id, body
 * supplier, two step functions, session id) so the method can pick up where it stopped. On
 * resumption it re-enters sendAndAwait with itself as the continuation.
 */
package app.transaction;

public final class CallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String requestId;
    public kotlin.jvm.functions.Function0 requestBody;
    public kotlin.jvm.functions.Function1 firstStep;
    public kotlin.jvm.functions.Function1 secondStep;
    public String sessionId;
    public Object result;
    public int stateBits;
    public final TransactionResultHelper outerFlow;

    public CallContinuation(TransactionResultHelper flow, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.outerFlow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit marks this call as a resumption for the re-entered method.
        this.stateBits |= Integer.MIN_VALUE;
        return this.outerFlow.sendAndAwait(null, null, 0L, null, null, null, this);
    }
}
