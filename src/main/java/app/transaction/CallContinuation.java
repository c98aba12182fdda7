package app.transaction;

public final class CallContinuation extends T6.c_2 {
    public String requestId;
    public b7.a_2 requestBody;
    public b7.l_2 firstStep;
    public b7.l_2 secondStep;
    public String sessionId;
    public Object result;
    public int stateBits;
    public final TransactionResultHelper outerFlow;

    public CallContinuation(TransactionResultHelper flow, R6.d_2 continuation) {
        super(continuation);
        this.outerFlow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        // Resumes sendAndAwait with the stored result. The sign bit in stateBits marks a resume,
        // so the null and 0L placeholders are not used.
        return this.outerFlow.sendAndAwait(null, null, 0L, null, null, null, this);
    }
}
