/*
 * Continuation state for PrepaidCardCoordinator.followUpPay, holding the coordinator, request and
 * resumed result across a suspension.
 */
package app.prepaid;

import com.brarovik.payment.aidl.GlobalAidlRequest;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SimpleContinuation extends ContinuationImpl {
    public PrepaidCardCoordinator host;
    public GlobalAidlRequest request;
    public Object result;
    public final PrepaidCardCoordinator owner;
    public int stateBits;

    public SimpleContinuation(PrepaidCardCoordinator prepaidcardcoordinator, Continuation continuation) {
        super(continuation);
        owner = prepaidcardcoordinator;
    }

    public Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit marks that this continuation is being resumed; followUpPay is re-entered
        // with a null request and this object.
        stateBits |= 0x80000000;
        return owner.followUpPay(null, this);
    }
}
