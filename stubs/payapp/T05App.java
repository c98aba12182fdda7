package payapp;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the T05 payment app that handles com.t05.t05pay.PAY, PRE_AUTH and POST_AUTH with the
 * extra queryString. It is not the real app: it answers from the request's own query. PAY and
 * PRE_AUTH with a positive amount are approved; POST_AUTH needs the sessionId of a pre-auth it
 * approved. The reply is the matching *_RESULT action with the extra response (JSON).
 */
public final class T05App {
    private static final Map<String, Long> preAuths = new HashMap<>();
    private static int nextId = 1;

    private T05App() {
    }

    public static synchronized Intent answer(Intent request) throws JSONException {
        String action = String.valueOf(request.getAction());
        Uri query = Uri.parse("t05://pay?" + Uri.decode(String.valueOf(request.getStringExtra("queryString"))));
        JSONObject response = new JSONObject();
        String id = String.valueOf(nextId++);
        response.put("date", new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()));
        long amount;
        switch (action) {
            case "com.t05.t05pay.PAY":
                amount = cents(query.getQueryParameter("amount"));
                response.put("customOrderId", query.getQueryParameter("customOrderId"));
                break;
            case "com.t05.t05pay.PRE_AUTH":
                amount = cents(query.getQueryParameter("maxAmount"));
                response.put("sessionId", id);
                if (amount > 0) preAuths.put(id, amount);
                break;
            case "com.t05.t05pay.POST_AUTH":
                String session = query.getQueryParameter("sessionId");
                Long held = preAuths.remove(session);
                amount = held == null ? 0 : cents(query.getQueryParameter("amount"));
                response.put("sessionId", session);
                break;
            default:
                return new Intent("action_failure");
        }
        boolean ok = amount > 0;
        response.put("status", ok ? "Approved" : "Failed").put("message", ok ? "Approved" : "Declined")
                .put("amountInCents", amount).put("transactionId", id).put("pan", "476173******0119");
        return new Intent(action + "_RESULT").putExtra("response", response.toString());
    }

    private static long cents(String value) {
        try {
            return Math.round(Double.parseDouble(value));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
