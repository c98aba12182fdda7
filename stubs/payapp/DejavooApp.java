package payapp;

import android.content.Intent;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Dejavoo terminal app that handles android.intent.action.dejavoo.dvandroid.
 * CGI_LOCAL with the extra TerminalTransaction (the request packet, XML). It is not the real app:
 * it answers from the packet's own fields. A Sale or PreAuth with a positive amount is approved;
 * a Ticket (capture or release) needs the reference number of a pre-authorization it approved.
 * The reply goes back to the caller as the extra TerminalTransactionRsp (XML).
 */
public final class DejavooApp {
    private static final Map<String, String> preAuths = new HashMap<>();
    private static int nextId = 1;

    private DejavooApp() {
    }

    public static synchronized Intent answer(Intent request) throws Exception {
        Map<String, String> fields = new HashMap<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(String.valueOf(request.getStringExtra("TerminalTransaction"))));
        String name = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                name = parser.getName();
            } else if (event == XmlPullParser.TEXT && name != null) {
                fields.put(name, parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                name = null;
            }
        }
        String type = String.valueOf(fields.get("transactionType"));
        String reference = String.valueOf(nextId++);
        boolean ok;
        if (type.equals("Ticket")) {
            ok = preAuths.remove(fields.get("obeligoActionReferenceNumber")) != null;
        } else {
            ok = (type.equals("Sale") || type.equals("PreAuth")) && amount(fields.get("amount")) > 0;
            if (ok && type.equals("PreAuth")) {
                preAuths.put(reference, fields.get("amount"));
            }
        }
        String reply = "<response><result>" + ok + "</result><code>" + (ok ? 0 : 1) + "</code><message>"
                + (ok ? "Approved" : "Declined") + "</message><cardNumber>476173******0119</cardNumber>"
                + "<referenceNumber>" + reference + "</referenceNumber><approvalNumber>" + (ok ? "A" + reference : "")
                + "</approvalNumber><transactionUniqueID>" + fields.get("transactionUniqueID") + "</transactionUniqueID></response>";
        return new Intent().putExtra("TerminalTransactionRsp", reply);
    }

    private static double amount(String value) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
