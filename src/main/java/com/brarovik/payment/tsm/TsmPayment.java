/*
 * Runs a purchase through a TSM backend over HTTP. performPayment asks the backend for an app
 * link, opens it with an ACTION_VIEW intent and posts a dialog event. It then polls the status
 * once a second until the status leaves PENDING, cancelPayment sets the cancelled flag, or the
 * payment timeout passes. A payment still PENDING at that point is cancelled at the backend and
 * reported as CANCELLED. The volatile cancelled flag is the only state performPayment and
 * cancelPayment share, and the remaining PaymentApi members return fixed answers or do nothing.
 */
package com.brarovik.payment.tsm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.cashier.config.AppSettings;
import app.keepalive.AppLogger;
import app.payment7.PaymentApi;

import com.brarovik.opc.R;
import com.brarovik.opc.event.TsmCheckEvent;
import com.brarovik.payment.aidl.GlobalAidlRequest;
import com.brarovik.payment.aidl.GlobalAidlResponse;
import com.brarovik.payment.aidl.IPaymentPayCallback;
import com.brarovik.payment.aidl.IPaymentPayCallbackV2;
import com.brarovik.payment.aidl.ISelectPaymentDataCallback;
import com.brarovik.payment.tsm.model.CancelResultDto;
import com.brarovik.payment.tsm.model.ResponseCheckStatus;
import com.brarovik.payment.tsm.model.ResponseGenerateCode;
import com.brarovik.payment.tsm.model.RequestCheckStatus;
import com.brarovik.payment.tsm.model.RequestGenerateCode;
import com.brarovik.util.GsonUtils;
import com.brarovik.util.MMKVHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import kotlin.coroutines.Continuation;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The TSM payment provider (PaymentProviderType.TSM): a purchase asks the TSM backend (setting
 * TSMUrl, header Token from TSMToken) for an app link, opens it in the TSM app, shows the payment
 * dialog of the home screen (TsmCheckEvent) and asks the backend for the status until the
 * transaction is PAID, ends otherwise, or the payment timeout passes. Other transaction types are
 * not offered by TSM.
 */
public final class TsmPayment implements PaymentApi {
    public final Context context;
    public AppSettings cashierConfig;
    /**
     * cancelPayment writes this flag from another thread, and the poll loop reads it on each pass.
     * performPayment clears it at the start of each payment.
     */
    private volatile boolean cancelled;

    public TsmPayment(Context context) {
        this.context = context;
    }

    /**
     * A key that is missing yields an empty string, and that value is passed on unchanged, for
     * example as an empty token or base URL.
     */
    private static String setting(String key) {
        return MMKVHelper.getInstance().getString(key, "");
    }

    /**
     * Each call builds a new instance, so performPayment builds one and reuses it for the link,
     * the polling and the cancel.
     */
    private ApiInstance api() {
        return ApiInstance.COMPANION.create(setting("TSMUrl"), context);
    }

    /**
     * The timer flag is true only for the open-dialog status. If building the JSON fails, the
     * error is logged and no event is posted.
     */
    private static void showDialog(int status, String text) {
        try {
            new TsmCheckEvent(new JSONObject().put(TsmValues.MSG_STATUS, status).put(TsmValues.MSG_TEXT, text)
                    .put(TsmValues.MSG_START_TIMER, status == TsmValues.MSG_STATUS_OPEN_DIALOG)).post();
        } catch (JSONException e) {
            AppLogger.warnLog("TsmPayment", e.toString());
        }
    }

    /**
     * Blocks the calling thread (PaymentProxy calls it off the main thread) until the payment ends.
     */
    @Override
    public final Object performPayment(String requestJson, Continuation<? super String> continuation) {
        // The continuation is never used, because the response string is returned directly instead
        // of suspending.
        GlobalAidlRequest request = GsonUtils.getInstance().fromJson(requestJson, GlobalAidlRequest.class);
        String indexCode = request.getTransIndexCode();
        // Any type other than Purchase returns an error before any network call is made or any
        // dialog is shown.
        if (!GlobalAidlRequest.Purchase.equals(request.getTransType())) {
            return GlobalAidlResponse.createStringErrorResponse("TSM supports Purchase only", indexCode);
        }
        // The index code is used when it is non-empty; for example, an empty or null code gets a
        // random UUID instead. The same trxId is then used for the link, every status check and
        // the cancel.
        String trxId = indexCode != null && !indexCode.isEmpty() ? indexCode : UUID.randomUUID().toString();
        String token = setting("TSMToken");
        String merchant = setting("TSMMerchantCode");
        String terminal = setting("TSMTerminalCode");
        // The reset happens here, so a cancel that arrives before this line does not stop this
        // payment.
        cancelled = false;
        try {
            ApiInstance api = api();
            ResponseGenerateCode link = api.generateAppLinkCode(token, new RequestGenerateCode(
                    Integer.valueOf(request.getTransAmount()), null, merchant, trxId, null, terminal,
                    System.currentTimeMillis())).execute().body();
            // If any level of the answer is missing, the payment ends with an error. That error
            // carries the backend message, or "TSM no answer" when the answer has no body at all.
            if (link == null || link.getData() == null || link.getData().getDetail() == null
                    || link.getData().getDetail().getUrl() == null) {
                return GlobalAidlResponse.createStringErrorResponse(link == null ? "TSM no answer" : link.getMessage(), indexCode);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.getData().getDetail().getUrl()));
            try {
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that may
                // not be an Activity. If no app opens the link, the failure is only logged, and
                // polling still runs until the status changes, the user cancels or the timeout
                // passes.
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                AppLogger.warnLog("TsmPayment", "no app for the TSM link: " + e);
            }
            showDialog(TsmValues.MSG_STATUS_OPEN_DIALOG, context.getString(R.string.tsm_pay_in_app));
            // The timeout is read in seconds and turned into milliseconds; for example, 60 gives a
            // deadline 60000 ms away, which allows about 60 polls.
            long deadline = System.currentTimeMillis() + MMKVHelper.getInstance().getPaymentTimeout() * 1000L;
            String status = "PENDING";
            while ("PENDING".equals(status) && !cancelled && System.currentTimeMillis() < deadline) {
                // The sleep comes first, so the first status check happens one second after the
                // dialog opens.
                Thread.sleep(1000);
                ResponseCheckStatus check = api.checkStatus(token,
                        new RequestCheckStatus(null, trxId, terminal, merchant, System.currentTimeMillis())).execute().body();
                // An empty or partial answer keeps the previous status, so the loop goes on
                // polling.
                if (check != null && check.getData() != null && check.getData().getStatus() != null) {
                    status = check.getData().getStatus();
                }
            }
            // A status that is still PENDING means the loop ended through a cancel or the timeout,
            // so the backend is told to cancel and the result is reported as CANCELLED.
            if ("PENDING".equals(status)) {
                cancelAtBackend(api, token, trxId);
                status = "CANCELLED";
            }
            // Only PAID produces an approved response. Any other final status becomes a failure
            // whose text names that status.
            GlobalAidlResponse response = "PAID".equals(status)
                    ? new GlobalAidlResponse(true, "00", "Approved")
                    : new GlobalAidlResponse(false, "FF", "TSM payment " + status);
            response.setTransType(request.getTransType());
            response.setTransAmount(request.getTransAmount());
            response.setTransIndexCode(indexCode);
            return response.toString();
        } catch (Exception e) {
            AppLogger.warnLog("TsmPayment", "payment failed: " + e);
            return GlobalAidlResponse.createStringErrorResponse("TSM error: " + e.getMessage(), indexCode);
        } finally {
            // The dismiss event is posted on every exit from the try, including the early error
            // returns inside it.
            showDialog(TsmValues.MSG_STATUS_DISMISS_DIALOG, "");
        }
    }

    /**
     * Cancelling at the backend is best effort: a failure is only logged and never changes the
     * response that performPayment returns.
     */
    private static void cancelAtBackend(ApiInstance api, String token, String trxId) {
        try {
            String body = new JSONObject().put("partner_trx_id", trxId).toString();
            CancelResultDto result = api.cancel(token, RequestBody.create(body, MediaType.get("application/json"))).execute().body();
            AppLogger.infoLog("cancel " + trxId + ": " + (result == null ? null : result.getMessage()), "TsmPayment");
        } catch (Exception e) {
            AppLogger.warnLog("TsmPayment", "cancel failed: " + e);
        }
    }

    /**
     * Ends the waiting payment; the payment loop then cancels it at the backend.
     */
    @Override
    public final boolean cancelPayment(String transactionId) {
        // This only sets the flag and returns true whatever the id is; the backend cancel happens
        // in the poll loop, within about a second.
        cancelled = true;
        return true;
    }

    @Override
    public final String setParam(String param) {
        return "";
    }

    @Override
    public final boolean isLocalRequest(String requestJson) {
        return false;
    }

    @Override
    public final String handleLocally(String requestJson) {
        return GlobalAidlResponse.createStringErrorResponse("Unsupported local request");
    }

    @Override
    public final void preparePaymentApp() {
    }

    @Override
    public final void disconnectPayment() {
    }

    @Override
    public final boolean isConnectedToCurrentPackage() {
        return false;
    }

    @Override
    public final void addSelectPaymentDataCallback(String requestId, ISelectPaymentDataCallback callback) {
    }

    @Override
    public final void clearSelectPaymentDataCallbacks() {
    }

    @Override
    public final void addProcedureCallback(IPaymentPayCallback callback) {
    }

    @Override
    public final void addProcedureCallbackV2(IPaymentPayCallbackV2 callback) {
    }
}
