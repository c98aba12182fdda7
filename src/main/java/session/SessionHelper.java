package session;

import app.api.ApiClientFactory;
import app.keepalive.MoneyUtils;
import app.settlement.TerminalStatusCallback;

import com.brarovik.util.MMKVHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The terminal's session with the backend after init and binding: refresh registers the terminal's
 * status (createTerminalStatus), whose answer has its status queried (TerminalStatusCallback 1, then
 * 2: the push account is stored and the MQTT channel started); clear drops the push account.
 */
public final class SessionHelper {

    private SessionHelper() {
    }

    public static void refresh() {
        JSONObject body = new JSONObject();
        try {
            body.put("sn", MoneyUtils.getSystemProperty("ro.serialno"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ApiClientFactory.createHttpApi()
                .createTerminalStatus(RequestBody.create(body.toString(), MediaType.parse("application/json")))
                .enqueue(new TerminalStatusCallback(1));
    }

    public static void clear() {
        MMKVHelper.getInstance().remove("pushUserName");
        MMKVHelper.getInstance().remove("pushPasswd");
        MMKVHelper.getInstance().remove("pushServerUrl");
    }
}
