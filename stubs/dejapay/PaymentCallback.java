package dejapay;

import org.json.JSONObject;

/**
 * Stand-in for the DejaPay library's listener of its in-process iPOS session (the library is
 * served by no registry): the session reports an error payload to it.
 */
public interface PaymentCallback {
    void onPaymentError(JSONObject payload);
}
