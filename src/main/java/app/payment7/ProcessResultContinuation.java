/*
 * Continuation for DefaultAidlTimeoutQuery.awaitQueryResult that keeps the request content and
 * trans type strings across a suspension; on resume it saves the result, sets resumeState's top
 * bit and re-enters awaitQueryResult with two nulls and itself.
 */
package app.payment7;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessResultContinuation extends ContinuationImpl {
    public String requestContent;
    public String transType;
    public Object result;
    public int resumeState;
    public DefaultAidlTimeoutQuery stepState;
    public final DefaultAidlTimeoutQuery owner;
    public ProcessResultContinuation(DefaultAidlTimeoutQuery owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

        @Override
        public final Object invokeSuspend(Object result) {
            this.result = result;
            this.resumeState |= 0x80000000;
            return this.owner.awaitQueryResult(null, null, this);
        }
    }
