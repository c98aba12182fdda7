/*
 * Three callbacks report a payment's outcome as JSON: result, error or cancellation.
 */
package app.callback;

import org.json.JSONObject;

public interface PaymentCallback {
    void onPaymentResult(JSONObject result);
    void onPaymentError(JSONObject error);
    void onPaymentCancel(JSONObject cancel);
}
