/*
 * Continuation state for PrepaidCardCoordinator.executePay, holding type, amount, host flag,
 * result parcel and resumed result across a suspension.
 */
package app.prepaid;

import android.os.Parcelable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SubmitContinuation extends ContinuationImpl {
    public boolean fromHost;
    public PrepaidCardCoordinator host;
    public final PrepaidCardCoordinator owner;
    public Parcelable resultParcel;
    public Object result;
    public int stateBits;
    public String transAmount;
    public String transType;

    public SubmitContinuation(PrepaidCardCoordinator prepaidcardcoordinator, Continuation continuation) {
        super(continuation);
        owner = prepaidcardcoordinator;
    }

    public Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit marks resumption; executePay is re-entered with null and false arguments
        // plus this object.
        stateBits |= 0x80000000;
        return owner.executePay(null, null, null, false, this);
    }
}
