/*
 * Runs an HTTP server on the loopback address at port 9002; start must be called before any
 * request, and stop shuts the server down. handle reads the JSON body and the Token header and
 * passes them to answer, which shares its lock with pay. Between them they move each
 * partner_trx_id through the status map: applink sets PENDING and records the amount, pay (keyed
 * by the text after trx= in the link) turns PENDING into PAID, and cancel turns PENDING or PAID
 * into CANCELLED. Every reply goes out with HTTP 200, and the outcome is carried in the JSON
 * status field.
 */
package tsm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the TSM payment backend (tph/v1/applink, tph/v1/check-status, tph/v1/cancel), not
 * the real server: a plain HTTP server on this machine that keeps the transactions it is asked for.
 * An app link is made for a positive amount with a Token header; the transaction is PENDING until
 * the TSM app pays it (pay) or the terminal cancels it, then PAID or CANCELLED. The app reaches it
 * through the setting TSMUrl (http://127.0.0.1:PORT/).
 */
public final class TsmBackend {
    public static final int PORT = 9002;

    /** Status by partner_trx_id. */
    public final Map<String, String> status = new HashMap<>();
    public final Map<String, Integer> amounts = new HashMap<>();
    private HttpServer server;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** The TSM app paid the transaction behind this app link. */
    public synchronized boolean pay(String appLink) {
        String id = appLink.substring(appLink.indexOf("trx=") + 4);
        if (!"PENDING".equals(status.get(id))) return false;
        status.put(id, "PAID");
        return true;
    }

    private synchronized JSONObject answer(String path, String token, JSONObject body) throws JSONException {
        JSONObject reply = new JSONObject().put("timestamp", String.valueOf(System.currentTimeMillis()));
        if (token == null || token.isEmpty()) {
            return reply.put("status", 401).put("error", "Unauthorized").put("message", "missing Token");
        }
        String id = body.optString("partner_trx_id");
        switch (path) {
            case "/tph/v1/applink": {
                int amount = body.optInt("amount");
                if (amount <= 0 || id.isEmpty()) {
                    return reply.put("status", 400).put("error", "Bad Request").put("message", "invalid amount");
                }
                status.put(id, "PENDING");
                amounts.put(id, amount);
                JSONObject detail = new JSONObject().put("url", "tsmpay://pay?trx=" + id).put("timestamp", reply.get("timestamp"));
                return reply.put("status", 200).put("message", "OK").put("data", new JSONObject()
                        .put("response_code", "00").put("partner_trx_id", id).put("amount", amount).put("detail", detail));
            }
            case "/tph/v1/check-status": {
                String state = status.get(id);
                if (state == null) return reply.put("status", 404).put("error", "Not Found").put("message", "unknown transaction");
                return reply.put("status", 200).put("data", new JSONObject().put("status", state).put("amount", amounts.get(id))
                        .put("merchantCode", body.optString("merchant_code")).put("terminalCode", body.optString("terminal_code")));
            }
            case "/tph/v1/cancel": {
                if (!"PENDING".equals(status.get(id)) && !"PAID".equals(status.get(id))) {
                    return reply.put("status", 404).put("error", "Not Found").put("message", "unknown transaction");
                }
                status.put(id, "CANCELLED");
                return reply.put("status", 200).put("message", "cancelled")
                        .put("data", new JSONObject().put("partner_trx_id", id).put("amount", amounts.get(id)));
            }
            default:
                return reply.put("status", 404).put("error", "Not Found").put("message", path);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream in = new ByteArrayOutputStream();
        try (InputStream body = exchange.getRequestBody()) {
            body.transferTo(in);
        }
        byte[] out;
        try {
            String text = in.toString(StandardCharsets.UTF_8);
            JSONObject request = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            out = answer(exchange.getRequestURI().getPath(), exchange.getRequestHeaders().getFirst("Token"), request)
                    .toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            out = ("{\"status\":400,\"message\":\"" + e.getMessage() + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
