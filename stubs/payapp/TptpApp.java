package payapp;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the TPTP cloud-pay app (package com.brarovik.tptp) whose ICloudPay service the PAX
 * ECR link binds by action com.brarovik.tptp.aidl.ICloudPay. It is not the real app: it
 * answers call 3 (a pay request, the JSON of an AidlPayRequest, amounts in thousandths) with the
 * JSON of an AidlPayResult from the request's own values. A SALE (1) or AUTH (2) with a positive
 * amount is approved and kept in its batch by TransIndexCode; a VOID (102) or completion (3) needs
 * one it keeps (a void takes it out); a REFUND (19) with a positive amount is approved; GETTOTAL (24)
 * answers the batch's total, SETTLE (21) closes the batch, REPRINT (147) repeats the last answer;
 * anything else is declined. Approved is RespCode 000.
 */
public class TptpApp extends Service {
    public static final String PACKAGE = "com.brarovik.tptp";
    public static final String ACTION = "com.brarovik.tptp.aidl.ICloudPay";

    /** The open batch: approved sales and auths by TransIndexCode. */
    public final Map<String, JSONObject> batch = new LinkedHashMap<>();
    private JSONObject last;
    private int nextRef = 1;

    public final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 3) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(ACTION);
            String answer = pay(data.readString());
            reply.writeNoException();
            reply.writeString(answer);
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    synchronized String pay(String request) {
        JSONObject result = new JSONObject();
        try {
            JSONObject req = new JSONObject(request);
            int type = req.optInt("TransType");
            String index = req.optString("TransIndexCode");
            long amount = req.optLong("TransAmount", 0);
            result.put("TransIndexCode", index).put("TransAmount", req.optString("TransAmount"));
            String decline = null;
            switch (type) {
                case 1:
                case 2:
                case 19:
                    if (amount <= 0) decline = "013:Invalid amount";
                    break;
                case 102:
                case 3: {
                    JSONObject original = batch.get(index);
                    if (original == null) {
                        decline = "025:Original transaction not found";
                    } else {
                        if (type == 102) {
                            batch.remove(index);
                            result.put("TransAmount", original.getString("TransAmount"));
                        }
                        result.put("CardNum", original.getString("CardNum"));
                    }
                    break;
                }
                case 24:
                case 21: {
                    long total = 0;
                    for (JSONObject t : batch.values()) total += t.getLong("TransAmount");
                    result.put("TransAmount", String.valueOf(total));
                    if (type == 21) batch.clear();
                    break;
                }
                case 147:
                    if (last == null) decline = "025:No transaction to reprint";
                    else return last.toString();
                    break;
                default:
                    decline = "012:Unsupported TransType " + type;
            }
            if (decline != null) {
                return result.put("RespCode", decline.substring(0, 3)).put("RespDesc", decline.substring(4)).toString();
            }
            Date now = new Date();
            int ref = nextRef++;
            result.put("RespCode", "000").put("RespDesc", "Approved")
                    .put("TransDate", new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(now))
                    .put("TransTime", new SimpleDateFormat("HHmmss", Locale.ROOT).format(now))
                    .put("ReferCode", String.format(Locale.ROOT, "%012d", ref))
                    .put("AuthCode", String.format(Locale.ROOT, "%06d", ref));
            if (!result.has("CardNum") && type != 24 && type != 21) {
                result.put("CardNum", "476173******0119").put("CardBrand", "VISA").put("EntryMode", 7);
            }
            if (type == 1 || type == 2) batch.put(index, result);
            last = result;
            return result.toString();
        } catch (JSONException e) {
            return "{\"RespCode\":\"030\",\"RespDesc\":\"Format error\"}";
        }
    }
}
