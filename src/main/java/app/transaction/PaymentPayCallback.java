/*
 * Binder-side receiver for payment progress callbacks. Each call is turned into a JSON object with
 * processCode and processMsg and passed to the processor's sendPayPageEvent, but only while the
 * processor reports inTransaction; calls outside a transaction are dropped.
 */
package app.transaction;

import com.brarovik.payment.aidl.IPaymentPayCallback;

import org.json.JSONObject;

import app.keepalive.AppLogger;

public final class PaymentPayCallback extends IPaymentPayCallback.Stub {

    public final NormalTransProcessor processor;

    public PaymentPayCallback(NormalTransProcessor normalTransProcessor) {
        this.processor = normalTransProcessor;
    }

    @Override // com.brarovik.payment.aidl.IPaymentPayCallback
    public final void process(int processCode, String processMsg) {
        try {
            if (this.processor.inTransaction) {
                // Binder callbacks arrive on a Binder pool thread, and the logged thread name
                // shows which one.
                AppLogger.debugLogTagged("NormalTransProcessor", "processCode: " + processCode + " processMsg:" + processMsg + "  threadName: " + Thread.currentThread().getName());
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("processCode", processCode);
                jSONObject.put("processMsg", processMsg);
                this.processor.sendPayPageEvent(jSONObject);
            }
        } catch (Throwable thrown) {
            // Any failure, including a checked JSONException, propagates unchanged to the caller.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
