package payapp;

import android.content.Intent;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the Solvevex payment app that handles net.solvevex.pago.PAGO, CANCELACION, PREAUTH
 * and POSTAUTH. It is not the real app: it answers each request intent from the request's own
 * extras. A payment or pre-authorization with a positive AMOUNT and credentials is approved; a
 * cancellation or post-authorization needs an NC (transaction id) that it approved before.
 */
public final class SolvevexApp {
    private static final Map<String, String> approved = new HashMap<>();
    private static int nextId = 1;

    private SolvevexApp() {
    }

    public static synchronized Intent answer(Intent request) {
        String action = String.valueOf(request.getAction());
        String amount = request.getStringExtra("AMOUNT");
        Intent reply = new Intent(action);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        switch (action) {
            case "net.solvevex.pago.PAGO":
            case "net.solvevex.pago.PREAUTH": {
                boolean payment = action.endsWith("PAGO");
                if (!positive(amount) || (payment && request.getStringExtra("USER_YLP") == null)) {
                    return declined(reply, payment ? "RECHAZADA" : "Declined", "invalid request");
                }
                String nc = String.valueOf(nextId++);
                approved.put(nc, amount);
                return reply.putExtra("STATUS", payment ? "ACEPTADA" : "Approved").putExtra("NC", nc)
                        .putExtra("NUM_AUTH", String.format(Locale.ROOT, "%06d", Integer.parseInt(nc)))
                        .putExtra("RESULT_CODE", "00").putExtra("MESSAGE", "Approved").putExtra("DATE", date)
                        .putExtra("AMOUNT", amount).putExtra("T_DIGIT", "0119").putExtra("BRAND_CARD", "VISA");
            }
            case "net.solvevex.pago.CANCELACION":
            case "net.solvevex.pago.POSTAUTH": {
                boolean cancel = action.endsWith("CANCELACION");
                String nc = request.getStringExtra("NC");
                if (nc == null || !approved.containsKey(nc)) {
                    return declined(reply, "Declined", "transaction not found");
                }
                if (cancel) approved.remove(nc);
                return reply.putExtra("STATUS", cancel ? "CANCELADA" : "POSTAUTORIZADA").putExtra("NC", nc)
                        .putExtra("NUM_AUTH", String.format(Locale.ROOT, "%06d", Integer.parseInt(nc)))
                        .putExtra("RESULT_CODE", "00").putExtra("MESSAGE", "OK").putExtra("DATE", date)
                        .putExtra("AMOUNT", amount).putExtra("T_DIGIT", "0119");
            }
            default:
                return new Intent("action_failure").putExtra("message", "unsupported action " + action);
        }
    }

    private static Intent declined(Intent reply, String status, String message) {
        return reply.putExtra("STATUS", status).putExtra("RESULT_CODE", "05").putExtra("MESSAGE_ERROR", message);
    }

    private static boolean positive(String amount) {
        try {
            return new BigDecimal(amount).signum() > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
