package dejapay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.activity.result.ActivityResult;

import org.json.JSONException;
import org.json.JSONObject;

import transaction.TransactionTypeRegistry;

/**
 * Stand-in for two helpers of the DejaPay library (the library is served by no registry), which
 * the decompiled tree folds into one class under this name: the payment screen's logger, made
 * with the app id it writes with every line, and the in-process iPOS session, made with a
 * context, which reports to its listener (pendingState) and holds the transaction-type registry
 * (extra).
 */
public final class ResultHandler {
    public final String appId;
    public Object pendingState;
    public Object extra;

    public ResultHandler(String appId) {
        this.appId = appId;
    }

    public ResultHandler(Context context) {
        this.appId = context.getPackageName();
        this.extra = new TransactionTypeRegistry();
    }

    public void log(Context context, String tag, int level, String message) {
        Log.println(level, tag, "[" + appId + "] " + message);
    }

    /**
     * Logs at VERBOSE under the DejaPay tag.
     */
    public void logTagged(Context context, String message) {
        log(context, "DejaPAY_Library", Log.VERBOSE, message);
    }

    /**
     * Hands {"code", "message"} to the listener: an activity's RESULT_OK (the terminal's success)
     * as a success response (onPaymentCancel), any other code as an error response
     * (onPaymentResult); with no listener nothing is sent.
     */
    public void notifyCompletion(int code, String message) {
        if (pendingState instanceof PaymentCallback) {
            try {
                JSONObject payload = new JSONObject().put("code", code).put("message", message);
                if (code == Activity.RESULT_OK) {
                    ((PaymentCallback) pendingState).onPaymentCancel(payload);
                } else {
                    ((PaymentCallback) pendingState).onPaymentResult(payload);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A result of an activity the session started: no data is code 206, data without an action
     * 208; otherwise the result code and the action are reported.
     */
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (data == null) {
            notifyCompletion(206, "Null Transaction Callback Data");
        } else if (data.getAction() == null || data.getAction().isEmpty()) {
            notifyCompletion(208, "Callback Action data not found");
        } else {
            notifyCompletion(result.getResultCode(), data.getAction());
        }
    }
}
