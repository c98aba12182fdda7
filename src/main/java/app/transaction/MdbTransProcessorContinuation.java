/*
 * Continuation for MdbTransProcessor.runTransaction: it carries the suspended call's saved locals
 * and label, and on resumption re-enters runTransaction with itself.
 */
package app.transaction;

import l7.y0_2;

public final class MdbTransProcessorContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object savedState;

    public y0_2 job;

    public Object result;

    public int label;

    public final MdbTransProcessor processor;

    public MdbTransProcessorContinuation(MdbTransProcessor mdbTransProcessor, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.processor = mdbTransProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // High bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // Re-enters runTransaction with null arguments and this continuation, whose stored result
        // and label carry the resumption state.
        return MdbTransProcessor.runTransaction(this.processor, null, null, null, null, this);
    }
}
