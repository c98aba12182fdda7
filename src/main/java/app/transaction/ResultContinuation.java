/*
 * Keeps the resumed result of a suspended TransactionResultHelper.startTransaction call and
 * re-enters that method with itself as the continuation.
 */
package app.transaction;

public final class ResultContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int stateBits;

    public ResultContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return TransactionResultHelper.startTransaction(null, this);
    }
}
