/*
 * Holds the suspended state of CompensationManager.waitForTransportAndPost so that method can pick
 * up again after it suspends. Resuming stores the delivered value in result and calls the method
 * again with this object as its continuation. J$0 and L$0 keep a long and a LateTransResultEvent
 * across the suspension.
 */
package app.compensation;

import kotlin.coroutines.Continuation;
import com.brarovik.opc.event.LateTransResultEvent;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LateResultContinuation extends ContinuationImpl {
    public long J$0;
    public LateTransResultEvent L$0;
    public Object result;
    public int label;
    public final CompensationManager this$0;

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label follows the Kotlin suspend state-machine convention that
        // lets the re-entered method tell a resumption from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.waitForTransportAndPost(null, this);
    }

    public LateResultContinuation(CompensationManager compensationManager, Continuation continuation) {
        super(continuation);
        this.this$0 = compensationManager;
    }
}
