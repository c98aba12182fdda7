/*
 * Continuation state for PrepaidCardCoordinator.initialPay, holding the coordinator, request and
 * resumed result across a suspension.
 */
package app.prepaid;

import com.brarovik.payment.aidl.GlobalAidlRequest;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TransactionContinuation extends ContinuationImpl {
    public PrepaidCardCoordinator host;
    public GlobalAidlRequest request;
    public Object result;
    public final PrepaidCardCoordinator owner;
    public int stateBits;

    public TransactionContinuation(PrepaidCardCoordinator prepaidcardcoordinator, Continuation continuation) {
        super(continuation);
        owner = prepaidcardcoordinator;
    }

    public Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit marks resumption; initialPay is re-entered with null arguments plus this
        // object.
        stateBits |= 0x80000000;
        return owner.initialPay(null, null, this);
    }
}
