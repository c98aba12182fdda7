/*
 * Holds the suspended state of StaffedPaymentHelper.sendRequest: saved transaction id, last result
 * and a state label. It resumes by calling sendRequest again with itself as the continuation.
 */
package app.payment6;

public final class ContinuationState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String transId;

    public Object result;

    public int state;

    public final StaffedPaymentHelper outer;


    public ContinuationState(StaffedPaymentHelper s, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        outer = s;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        result = $result;
        state |= Integer.MIN_VALUE;
        return outer.sendRequest(null, null, false, null, this);
    }
}
