/*
 * Continuation for TestPaymentManager.reverseTestPayment that keeps the request and response JSON
 * objects across a suspension; on resume it stores the result, sets resumeState's top bit and
 * calls reverseTestPayment with two nulls and itself.
 */
package app.payment7;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.json.JSONObject;

public final class JsonResponseContinuation extends ContinuationImpl {
    public JSONObject requestJson;
    public JSONObject responseJson;
    public Object result;
    public int resumeState;
    public TestPaymentManager store;
    public final TestPaymentManager owner;
    public JsonResponseContinuation(TestPaymentManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

        @Override
        public final Object invokeSuspend(Object result) {
            this.result = result;
            this.resumeState |= 0x80000000;
            return this.owner.reverseTestPayment(null, null, this);
        }
    }
