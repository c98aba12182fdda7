package dejapay;

import android.content.Context;
import android.util.Log;

import app.payment.XmlNode;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Stand-in for the DejaPay library's request packet and logger (the library is served by no
 * registry). A request for payment app code N (2 = the Dejavoo Android terminal) holds the
 * operation and the fields in the order they were added; fields without a value are left out.
 */
public final class DejaPayUtil {
    public final int paymentApp;
    public final String operation = "Transaction";
    public final ArrayList<XmlNode> fields = new ArrayList<>();

    public DejaPayUtil(int paymentApp) {
        this.paymentApp = paymentApp;
    }

    public void addField(String name, String value) {
        if (value != null) {
            fields.add(new XmlNode(name, value, Collections.emptyMap(), Collections.emptyList()));
        }
    }

    /**
     * Writes message to the system log at the given priority (android.util.Log levels).
     */
    public void log(Context context, String tag, int level, String message) {
        Log.println(level, tag, message);
    }
}
