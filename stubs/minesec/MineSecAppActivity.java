package minesec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the MineSec (2C2P) SoftPOS app's app-to-app entry activities
 * (com.minesec.appmain.app2app.view.QueryEntryActivity, ...payment.view.MainActivity). It is not the
 * real app: it answers each request intent from the request's own extras. A SALE or AUTH with a
 * positive amount is approved; VOID, REFUND and AUTH_COMP need a transaction it approved before;
 * ENQUIRY_TRANSACTION_STATUS(_WITH_MESSAGE_ID) finds one by id or message id; the status, warm-up,
 * settlement and configuration requests succeed; anything else is declined.
 */
public class MineSecAppActivity extends Activity {
    /** Approved transactions by id, each the extras that answered it. */
    public static final Map<String, Bundle> approved = new HashMap<>();
    private static int nextId = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, answer(getIntent()));
        finish();
    }

    public static synchronized Intent answer(Intent request) {
        String type = String.valueOf(request.getStringExtra("mhd_extra_trans_type"));
        String messageId = request.getStringExtra("mhd_extra_message_id");
        Intent reply = new Intent();
        Bundle original;
        switch (type) {
            case "SALE":
            case "AUTH": {
                long amount = request.getLongExtra("mhd_extra_total_amount", 0);
                if (amount <= 0) return declined(reply, "invalid amount");
                String id = String.valueOf(nextId++);
                reply.putExtra("mhd_extra_trans_ID", id)
                        .putExtra("mhd_extra_trans_no", String.format(Locale.ROOT, "%06d", Integer.parseInt(id)))
                        .putExtra("mhd_extra_trans_type", type)
                        .putExtra("mhd_extra_trans_status", "Approved")
                        .putExtra("mhd_extra_authCode", String.format(Locale.ROOT, "A%05d", Integer.parseInt(id)))
                        .putExtra("mhd_extra_payment_method", "VISA")
                        .putExtra("mhd_extra_maskPan", "476173******0119")
                        .putExtra("mhd_extra_total_amount", String.valueOf(amount / 100.0))
                        .putExtra("mhd_extra_message_id", messageId);
                approved.put(id, reply.getExtras());
                return approvedReply(reply);
            }
            case "VOID":
            case "REFUND":
            case "AUTH_COMP":
                original = approved.get(request.getStringExtra("mhd_extra_trans_ID"));
                if (original == null) return declined(reply, "original transaction not found");
                if (!"AUTH_COMP".equals(type)) approved.remove(request.getStringExtra("mhd_extra_trans_ID"));
                reply.putExtras(original).putExtra("mhd_extra_trans_type", type).putExtra("mhd_extra_message_id", messageId);
                return approvedReply(reply);
            case "ENQUIRY_TRANSACTION_STATUS":
            case "ENQUIRY_TRANSACTION_STATUS_WITH_MESSAGE_ID":
                original = find(request.getStringExtra("mhd_extra_trans_ID"), messageId);
                if (original == null) return declined(reply, "transaction not found");
                return approvedReply(reply.putExtras(original));
            case "SETTLEMENT":
                reply.putExtra("mhd_extra_message_id", messageId).putExtra("mhd_extra_settle_batch", String.valueOf(approved.size()));
                approved.clear();
                return approvedReply(reply);
            case "ENQUIRY_STATUS":
            case "ENQUIRY_BLUETOOTH_CONNECT_STATUS":
            case "WARM_UP":
            case "RELOAD_CONFIGS":
            case "ACTIVATION":
                return approvedReply(reply);
            default:
                return declined(reply, "unsupported transaction type " + type);
        }
    }

    private static Bundle find(String id, String messageId) {
        if (id != null) return approved.get(id);
        for (Bundle b : approved.values()) {
            if (messageId != null && messageId.equals(b.getString("mhd_extra_message_id"))) return b;
        }
        return null;
    }

    private static Intent approvedReply(Intent reply) {
        return reply.putExtra("mhd_extra_response_code", "0").putExtra("mhd_extra_response_msg", "Approved");
    }

    private static Intent declined(Intent reply, String message) {
        return reply.putExtra("mhd_extra_response_code", "51").putExtra("mhd_extra_response_msg", message);
    }
}
