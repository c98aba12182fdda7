/*
 * Holds the local state of a suspended NormalTransportAckHelper.sendWithAck call across its
 * suspension points, so that resuming re-enters that method where it stopped.
 */
package app.payment5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * NormalTransportAckHelper.sendWithAck 的挂起续体
 */
public final class ResponseContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    /**
     * 数据
     */
    public byte[] data;

    /**
     * 标识
     */
    public byte flag;

    public int index;

    public int count;

    public NormalTransportAckHelper helper;

    public final NormalTransportAckHelper owner;

    public ResponseContinuation(NormalTransportAckHelper owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label tells sendWithAck that this is a resumption rather than a
        // fresh call.
        this.label |= Integer.MIN_VALUE;
        return NormalTransportAckHelper.sendWithAck(this.owner, null, this);
    }
}
