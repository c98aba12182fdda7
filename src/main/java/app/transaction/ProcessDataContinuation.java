/*
 * Keeps the state of a suspended PulseTransProcessor.Companion.triggerPulse call, including the
 * processor reference held across the suspension and the resumed result. On resumption it
 * re-enters triggerPulse with itself as the continuation.
 */
package app.transaction;

public final class ProcessDataContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public final PulseTransProcessor outerProcessor;
    public Object result;
    public PulseTransProcessor processorRef;
    public int stateBits;

    public ProcessDataContinuation(PulseTransProcessor pulseTransProcessor, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.outerProcessor = pulseTransProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return PulseTransProcessor.Companion.triggerPulse(this.outerProcessor, null, 0, this);
    }
}
