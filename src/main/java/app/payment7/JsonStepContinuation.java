/*
 * Continuation for SignatureHelper.handleSignature that holds a JSON object across a suspension.
 * There the continuation is the first argument, so on resume this object re-enters handleSignature
 * with itself followed by two nulls.
 */
package app.payment7;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.json.JSONObject;

public final class JsonStepContinuation extends ContinuationImpl {
    public JSONObject json;
    public Object result;
    public int resumeState;
    public final SignatureHelper owner;
    public JsonStepContinuation(SignatureHelper owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

        @Override
        public final Object invokeSuspend(Object result) {
            this.result = result;
            this.resumeState |= 0x80000000;
            return this.owner.handleSignature(this, null, null);
        }
    }
