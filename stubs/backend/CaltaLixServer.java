package backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the CaltaLix (EV-charging QR pay) server: a plain TCP line server on this machine,
 * started by BackendServer. Each line is {"app"?, "data": Base64 of the AES/ECB text {"a","p","k"}},
 * keyed with the app secret (addApp), as app.caltalix.CaltaLixSession writes them; it answers in
 * the same form from what it stored: "rs" a random code, "l" login (v "000" until the device is
 * installed with a device code, then d "0" bound / "1" with the bind QR), "ins" install with a
 * device code (addDeviceCode), "bq" the bind QR, "pq" a pay QR and order for a bound device.
 * A run plays the customer: bind(uuid) scans the bind QR (the server drops the connection, the
 * device logs in again), pay(orderNo) pays an order (pushes "pr"), unbind(uuid) pushes "ub".
 * The app reaches it through its own settings (UrlType 10 is 127.0.0.1:9003). Named in the README.
 */
public final class CaltaLixServer {
    public static final int PORT = 9003;

    /** An installed device: its device code, whether its bind QR was scanned, its connection. */
    public static final class Device {
        public final String deviceCode;
        public boolean bound;
        Connection connection;

        public Device(String deviceCode) {
            this.deviceCode = deviceCode;
        }
    }

    /** A pay order: amount in cents, the device's key for it, and whether it was paid. */
    public static final class Order {
        public final String orderNo;
        public final String uuid;
        public final String key;
        public final long amountCents;
        public boolean paid;

        Order(String orderNo, String uuid, String key, long amountCents) {
            this.orderNo = orderNo;
            this.uuid = uuid;
            this.key = key;
            this.amountCents = amountCents;
        }
    }

    public final Map<String, String> apps = Collections.synchronizedMap(new HashMap<>());
    public final List<String> deviceCodes = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, Device> devices = Collections.synchronizedMap(new HashMap<>());
    public final Map<String, Order> orders = Collections.synchronizedMap(new HashMap<>());
    /** Every message received, decrypted, in order. */
    public final List<JSONObject> received = Collections.synchronizedList(new ArrayList<>());
    private final AtomicLong nextOrder = new AtomicLong(1);
    private ServerSocket server;

    public void addApp(String appId, String secret) {
        apps.put(appId, secret);
    }

    public void addDeviceCode(String deviceCode) {
        deviceCodes.add(deviceCode);
    }

    public synchronized CaltaLixServer start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "caltalix-server");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    public synchronized void stop() {
        try {
            if (server != null) server.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        server = null;
        synchronized (devices) {
            for (Device d : devices.values()) {
                if (d.connection != null) d.connection.close();
            }
        }
    }

    /** The customer scanned the device's bind QR: it is bound, and logs in again. */
    public void bind(String uuid) {
        Device device = devices.get(uuid);
        device.bound = true;
        if (device.connection != null) device.connection.close();
    }

    /** The merchant unbound the device: it is told with "ub". */
    public void unbind(String uuid) throws Exception {
        Device device = devices.get(uuid);
        device.bound = false;
        device.connection.send(message("ub", new JSONObject(), null));
    }

    /** The customer paid the order: the device gets "pr" with the order's key. */
    public void pay(String orderNo) throws Exception {
        Order order = orders.get(orderNo);
        order.paid = true;
        devices.get(order.uuid).connection.send(message("pr", new JSONObject().put("on", orderNo), order.key));
    }

    private void acceptLoop() {
        while (true) {
            ServerSocket s = server;
            if (s == null) return;
            try {
                Connection c = new Connection(s.accept());
                Thread reader = new Thread(c::readLoop, "caltalix-connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static JSONObject message(String type, JSONObject params, String key) throws JSONException {
        JSONObject m = new JSONObject().put("a", type).put("p", params);
        if (key != null) m.put("k", key);
        return m;
    }

    private String bindQr(String uuid) {
        return "http://127.0.0.1:" + PORT + "/bind/" + uuid;
    }

    private final class Connection {
        final Socket socket;
        String secret = "";
        String uuid;
        String random;
        String currentKey;

        Connection(Socket socket) {
            this.socket = socket;
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }

        synchronized void send(JSONObject plain) throws Exception {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "AES"));
            String data = Base64.getEncoder().encodeToString(cipher.doFinal(plain.toString().getBytes(StandardCharsets.UTF_8)));
            OutputStream out = socket.getOutputStream();
            out.write((new JSONObject().put("data", data) + "\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        void readLoop() {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.trim().isEmpty()) continue;
                    JSONObject frame = new JSONObject(line);
                    String app = frame.optString("app", "");
                    if (!app.isEmpty()) secret = apps.getOrDefault(app, "");
                    if ("heartbeat".equals(frame.optString("data"))) continue;
                    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "AES"));
                    JSONObject m = new JSONObject(new String(cipher.doFinal(Base64.getDecoder().decode(frame.getString("data"))), StandardCharsets.UTF_8));
                    received.add(m);
                    currentKey = m.optString("k", null);
                    JSONObject reply = answer(m.getString("a"), m.optJSONObject("p") == null ? new JSONObject() : m.getJSONObject("p"));
                    if (reply != null) send(message(m.getString("a") + "r", reply, m.optString("k", null)));
                }
            } catch (Exception e) {
                // connection ends
            } finally {
                close();
                Device device = uuid == null ? null : devices.get(uuid);
                if (device != null && device.connection == this) device.connection = null;
            }
        }

        private JSONObject answer(String type, JSONObject p) throws JSONException {
            switch (type) {
                case "rs":
                    random = Long.toHexString(System.nanoTime());
                    return new JSONObject().put("d", random);
                case "l": {
                    if (!p.optString("d").equals(random)) return new JSONObject().put("error", "bad random code");
                    uuid = p.getString("u");
                    Device device = devices.get(uuid);
                    if (device == null) return new JSONObject().put("v", "000");
                    device.connection = this;
                    return loggedIn(device).put("v", "001");
                }
                case "ins": {
                    String u = p.getString("u");
                    String code = p.getString("e");
                    Device current = devices.get(u);
                    String status = u.length() < 6 ? "2"
                            : !deviceCodes.contains(code) ? "-1"
                            : current != null && !current.deviceCode.equals(code) ? "0"
                            : codeTakenByOther(code, u) ? "3" : null;
                    if (status != null) return new JSONObject().put("d", "2").put("s", status);
                    if (current == null) {
                        current = new Device(code);
                        devices.put(u, current);
                    }
                    uuid = u;
                    current.connection = this;
                    return loggedIn(current);
                }
                case "bq":
                    return new JSONObject().put("d", bindQr(uuid));
                case "pq": {
                    Device device = uuid == null ? null : devices.get(uuid);
                    if (device == null || !device.bound) return new JSONObject().put("error", "device not bound");
                    String[] parts = p.getString("d").split(",", -1);
                    String orderNo = "CL" + nextOrder.getAndIncrement();
                    orders.put(orderNo, new Order(orderNo, uuid, currentKey, Long.parseLong(parts[1])));
                    return new JSONObject().put("d", "http://127.0.0.1:" + PORT + "/pay/" + orderNo).put("on", orderNo);
                }
                default:
                    // acknowledgements of pushed messages ("prr", "ubr", "br")
                    return null;
            }
        }

        private boolean codeTakenByOther(String code, String u) {
            synchronized (devices) {
                for (Map.Entry<String, Device> e : devices.entrySet()) {
                    if (!e.getKey().equals(u) && e.getValue().deviceCode.equals(code)) return true;
                }
            }
            return false;
        }

        private JSONObject loggedIn(Device device) throws JSONException {
            JSONObject r = new JSONObject().put("f", "S-" + uuid).put("d", device.bound ? "0" : "1");
            if (!device.bound) r.put("q", bindQr(uuid));
            return r;
        }
    }
}
