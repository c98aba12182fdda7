package payapp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.brarovik.payment.aidl.IDataPushCallback;
import com.brarovik.payment.aidl.IPaymentPay;
import com.brarovik.payment.aidl.IPaymentPayCallback;
import com.brarovik.payment.aidl.IPaymentPayCallbackV2;
import com.brarovik.payment.aidl.IPinpadCallback;
import com.brarovik.payment.aidl.ISelectPaymentDataCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the external card payment app that serves action com.brarovik.payment.aidl.pay
 * (IPaymentPay) in the package stored as AidlPackageName. It is not the real app: it answers each
 * request from its own values. A purchase or pre-auth with a positive amount is approved and kept in
 * its open batch; a reversal or completion is approved only for a transaction in the batch, a refund
 * for a payment in the batch (at most what is left of it) or, without an original, for at most what
 * the batch's payments less its refunds hold; GetCurrentBatchInfo answers the batch (BatchDetailInfo), a settlement answers it and
 * closes it, and GetLastSettleInfo gives the last settlement's answer again; the request's tip, surcharge and scheme go back with the answer; GetPosInfo answers
 * the merchant profile it is set up with; anything else is declined. Procedure callbacks report 3850
 * (approved) or 3820 (declined) as the real app does at the end of a transaction, after 13 (present
 * card) and 14 (online) for a request it approves. A Tap & Select purchase (TransScheme PreTap) first
 * offers the tap to the app's PreTap callback and waits for the payment data (see preTap).
 */
public class AidlPaymentAppService extends Service {
    public static final String ACTION = "com.brarovik.payment.aidl.pay";

    /** The open batch: approved transactions by TransID; a reversed one is removed, a settlement empties it. */
    public final Map<String, JSONObject> approved = new java.util.LinkedHashMap<>();
    public String lastParam;
    /** The merchant profile this app is set up with (MerchantName, MID, TID...), answered to GetPosInfo. */
    public final JSONObject merchant = new JSONObject();
    /** The app's choice callbacks by type (AppSelect, AccountSelect...), as the app registered them. */
    public final Map<String, ISelectPaymentDataCallback> selectCallbacks = new HashMap<>();
    private IPaymentPayCallback procedureCallback;
    private IPaymentPayCallbackV2 procedureCallbackV2;
    private int nextTransId = 1;
    /** The number of the open batch; a settlement closes it and opens the next. */
    private int batchNum = 1;
    /** The answer of the last settlement, which GetLastSettleInfo gives again. */
    private JSONObject lastSettle;
    /** The PreTap purchase waiting for its payment data (Tap & Select), and that data once submitted. */
    public volatile JSONObject preTap;
    private volatile java.util.concurrent.CompletableFuture<String> preTapData;

    public final IPaymentPay.Stub binder = new IPaymentPay.Stub() {
        @Override
        public String transact(String request) throws RemoteException {
            return handle(preTap(request));
        }

        @Override
        public void addProcedureCallback(IPaymentPayCallback callback) {
            procedureCallback = callback;
        }

        @Override
        public void addDataPushCallback(IDataPushCallback callback) {
        }

        @Override
        public boolean cancelRequest(String request) {
            java.util.concurrent.CompletableFuture<String> waiting = preTapData;
            return waiting != null && waiting.complete(null);
        }

        @Override
        public void addProcedureCallbackV2(IPaymentPayCallbackV2 callback) {
            procedureCallbackV2 = callback;
        }

        @Override
        public void addPinpadCallback(IPinpadCallback callback) {
        }

        @Override
        public void addSelectPaymentDataCallback(String type, ISelectPaymentDataCallback callback) {
            selectCallbacks.put(type, callback);
        }

        @Override
        public String setParam(String param) {
            lastParam = param;
            return "{\"TransResult\":true,\"RespCode\":\"00\",\"Result\":\"Success\"}";
        }

        @Override
        public String processRequestWithSessionId(String sessionId, String request) throws RemoteException {
            String response = handle(preTap(request));
            try {
                return new JSONObject(response).put("SessionId", sessionId).toString();
            } catch (JSONException e) {
                return response;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * A purchase with TransScheme PreTap carries no amount: the card is tapped, the registered PreTap
     * callback is offered the tap (the request's TransIndexCode and the card), and the purchase goes
     * on with the payment data the app submits for it (amount, currency...). A cancel or no data
     * within a minute leaves the request as it came (declined for its missing amount).
     */
    String preTap(String request) throws RemoteException {
        ISelectPaymentDataCallback callback = selectCallbacks.get("PreTap");
        try {
            JSONObject req = new JSONObject(request);
            if (callback == null || !"PreTap".equals(req.optString("TransScheme"))) return request;
            java.util.concurrent.CompletableFuture<String> data = new java.util.concurrent.CompletableFuture<>();
            preTapData = data;
            callback.processSelect(java.util.Collections.singletonList(new JSONObject()
                    .put("TransIndexCode", req.optString("TransIndexCode")).put("CardNum", "476173******0119").toString()),
                    new com.brarovik.payment.aidl.ISelectDataResult.Stub() {
                        @Override
                        public void doSelect(int code) {
                            data.complete(null);
                        }

                        @Override
                        public void submitPaymentData(String json) {
                            data.complete(json);
                        }
                    });
            preTap = req;
            String submitted = data.get(60, java.util.concurrent.TimeUnit.SECONDS);
            if (submitted == null) return request;
            JSONObject merged = new JSONObject(submitted);
            for (java.util.Iterator<String> keys = merged.keys(); keys.hasNext(); ) {
                String key = keys.next();
                req.put(key, merged.get(key));
            }
            return req.toString();
        } catch (JSONException | java.util.concurrent.ExecutionException | java.util.concurrent.TimeoutException e) {
            return request;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return request;
        } finally {
            preTap = null;
            preTapData = null;
        }
    }

    synchronized String handle(String request) throws RemoteException {
        JSONObject response = new JSONObject();
        try {
            JSONObject req = new JSONObject(request);
            String type = req.optString("TransType");
            response.put("TransType", type);
            response.put("TransIndexCode", req.optString("TransIndexCode"));
            response.put("TransAmount", req.optString("TransAmount"));
            response.put("CurrencyCode", req.optString("CurrencyCode"));
            // the tip, surcharge and scheme the request carries go back with the answer
            for (String echoed : new String[] { "TipAmount", "SurchargeAmount", "TransScheme" }) {
                if (req.has(echoed)) response.put(echoed, req.get(echoed));
            }
            String decline = null;
            JSONObject original = null;
            switch (type) {
                case "Purchase":
                case "PreAuth":
                    if (!positive(req.optString("TransAmount"))) decline = "invalid amount";
                    break;
                case "Refund":
                    // a refund of a payment in the batch gives back at most what is left of it; one
                    // without an original (a staffed refund) at most what the batch's payments hold
                    if (req.optString("OriTransId").isEmpty()) {
                        if (!positive(req.optString("TransAmount"))
                                || new BigDecimal(req.optString("TransAmount")).compareTo(batchNet()) > 0) decline = "invalid amount";
                        break;
                    }
                    original = approved.get(req.optString("OriTransId"));
                    if (original == null || !original.optString("TransType").matches("Purchase|AuthCompletion")) {
                        decline = "original transaction not found";
                    } else if (!positive(req.optString("TransAmount")) || new BigDecimal(req.optString("TransAmount"))
                            .compareTo(amount(original).subtract(new BigDecimal(original.optString("Refunded", "0")))) > 0) {
                        decline = "invalid amount";
                    }
                    break;
                case "Reversal":
                case "AuthCompletion":
                case "AuthVoid":
                    original = approved.get(req.optString("OriTransId"));
                    if (original == null) decline = "original transaction not found";
                    break;
                case "Settle":
                case "GetCurrentBatchInfo":
                    break;
                case "GetLastSettleInfo":
                    if (lastSettle == null) {
                        decline = "no settlement";
                        break;
                    }
                    return new JSONObject(lastSettle.toString()).put("TransType", type).toString();
                case "GetPosInfo":
                    // the terminal's merchant profile as this app holds it
                    for (java.util.Iterator<String> keys = merchant.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        response.put(key, merchant.get(key));
                    }
                    return response.put("TransResult", true).put("RespCode", "00").put("PaymentConfigured", merchant.has("MID"))
                            .put("PaymentAppInstalled", true).put("PosNetworkAvailable", true).toString();
                default:
                    decline = "unsupported TransType " + type;
            }
            if (decline != null) {
                response.put("TransResult", false).put("RespCode", "05").put("RespDesc", decline);
                notifyProcedure(3820, decline);
                return response.toString();
            }
            if ("Settle".equals(type) || "GetCurrentBatchInfo".equals(type)) {
                // the open batch, answered as it stands; a settlement closes it and opens the next
                response.put("TransResult", true).put("RespCode", "00").put("RespDesc", "Approved")
                        .put("BatchNum", String.format(Locale.ROOT, "%06d", batchNum)).put("BatchDetailInfo", batchDetail(type));
                if ("Settle".equals(type)) {
                    lastSettle = response;
                    approved.clear();
                    batchNum++;
                    notifyProcedure(3850, "Approved");
                }
                return response.toString();
            }
            // the card is asked for, then the request goes online, before the answer
            notifyProcedure(13, "Present card");
            notifyProcedure(14, "Online");
            String transId = String.valueOf(nextTransId++);
            Date now = new Date();
            response.put("TransResult", true).put("RespCode", "00").put("RespDesc", "Approved")
                    .put("TransID", transId)
                    .put("AuthCode", String.format(Locale.ROOT, "%06d", Integer.parseInt(transId)))
                    .put("CardNum", "476173******0119").put("CardBrand", "VISA")
                    .put("TransDate", new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(now))
                    .put("TransTime", new SimpleDateFormat("HHmmss", Locale.ROOT).format(now));
            if (original != null) {
                response.put("OriTransId", req.optString("OriTransId")).put("OriTransType", original.optString("TransType"));
            }
            if ("Refund".equals(type) && original != null) {
                original.put("Refunded", new BigDecimal(original.optString("Refunded", "0")).add(new BigDecimal(req.optString("TransAmount"))).toPlainString());
            } else if (original != null && !"AuthCompletion".equals(type)) {
                approved.remove(req.optString("OriTransId"));
            }
            // what stays in the batch: payments, pre-auths, completions and refunds
            if (!"Reversal".equals(type) && !"AuthVoid".equals(type)) approved.put(transId, response);
            notifyProcedure(3850, "Approved");
            return response.toString();
        } catch (JSONException e) {
            notifyProcedure(3820, "invalid request");
            return "{\"TransResult\":false,\"RespCode\":\"FF\",\"RespDesc\":\"invalid request\"}";
        }
    }

    /**
     * The open batch as the app reads it (BatchDetailInfo): its Summary (the merchant profile's MID
     * and TID, the batch number, payments as debit and refunds as credit, in the amounts' own units)
     * and one SettlementList line a transaction.
     */
    private JSONObject batchDetail(String type) throws JSONException {
        JSONArray lines = new JSONArray();
        long debitAmount = 0, creditAmount = 0;
        int debitCount = 0, creditCount = 0;
        String currency = null;
        for (Map.Entry<String, JSONObject> entry : approved.entrySet()) {
            JSONObject t = entry.getValue();
            long amount = amount(t).longValue();
            if ("Refund".equals(t.optString("TransType"))) {
                creditCount++;
                creditAmount += amount;
            } else if (!"PreAuth".equals(t.optString("TransType"))) {
                debitCount++;
                debitAmount += amount;
            }
            if (currency == null && !t.optString("CurrencyCode").isEmpty()) currency = t.optString("CurrencyCode");
            String time = t.optString("TransDate") + t.optString("TransTime");
            lines.put(new JSONObject().put("Amount", amount).put("TransId", entry.getKey()).put("TransType", t.optString("TransType"))
                    .put("TranTime", time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8) + " "
                            + time.substring(8, 10) + ":" + time.substring(10, 12) + ":" + time.substring(12, 14))
                    .put("OriTransId", t.opt("OriTransId")).put("OriTransType", t.opt("OriTransType"))
                    .put("CardType", t.optString("CardBrand")).put("CardNum", t.optString("CardNum"))
                    .put("TipAmount", t.opt("TipAmount")).put("SurchargeAmount", t.opt("SurchargeAmount")));
        }
        JSONObject summary = new JSONObject().put("Mid", merchant.opt("MID")).put("Tid", merchant.opt("TID"))
                .put("BatchId", String.format(Locale.ROOT, "%06d", batchNum)).put("CurrencyCode", currency)
                .put("DebitTotalCount", debitCount).put("DebitTotalAmount", debitAmount)
                .put("CreditTotalCount", creditCount).put("CreditTotalAmount", creditAmount)
                .put("SettleStatus", "Settle".equals(type) ? "Settled" : "Open");
        return new JSONObject().put("Summary", summary).put("SettlementList", lines);
    }

    /** The open batch's payments less its refunds. */
    private BigDecimal batchNet() {
        BigDecimal net = BigDecimal.ZERO;
        for (JSONObject t : approved.values()) {
            String type = t.optString("TransType");
            if ("Refund".equals(type)) net = net.subtract(amount(t));
            else if (!"PreAuth".equals(type)) net = net.add(amount(t));
        }
        return net;
    }

    private static BigDecimal amount(JSONObject transaction) {
        try {
            return new BigDecimal(transaction.optString("TransAmount"));
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static boolean positive(String amount) {
        try {
            return new BigDecimal(amount).signum() > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private void notifyProcedure(int code, String message) throws RemoteException {
        if (procedureCallbackV2 != null) {
            procedureCallbackV2.process(code, message, null);
        } else if (procedureCallback != null) {
            procedureCallback.process(code, message);
        }
    }
}
