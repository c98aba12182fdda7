package dejapay;

import org.json.JSONObject;

/**
 * Stand-in for the DejaPay library's listener of its in-process iPOS session (the library is
 * served by no registry): the session reports its answer to one of these, as ResultHandler's
 * notifyCompletion chooses (the names are the tree's; what its implementer does with each is the
 * role): onPaymentResult takes an error response, onPaymentCancel a success response, and
 * onPaymentError a payload the listener only logs.
 */
public interface PaymentCallback {
    void onPaymentResult(JSONObject payload);

    void onPaymentCancel(JSONObject payload);

    void onPaymentError(JSONObject payload);
}
