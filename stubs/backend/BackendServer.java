package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the terminal backend (the server that commands terminals, not rebuilt here): one plain
 * HTTP server on this machine for the endpoints of com.brarovik.opc.http.HttpApiService. It keeps
 * every request it gets and answers from them and from what it stored:
 * uploads (transactions, settlement, terminal info, DEX, logs) are stored and acknowledged, a
 * transaction (uploadOpcTrans) with the link of its e-receipt, /receipt/{id}, which answers it;
 * queryTerminalStatusBySn answers the terminal's stored info with the push (MQTT) account this
 * server hands out; generatePayQrCode makes an order (its checkoutId, the payer's payment a run
 * plays with orders.get(checkoutId).put("status", "2")) that queryQrOrderStatus reads back and
 * refundTransaction (by the order's transIndexCode) refunds once; getInterTransInfo answers the
 * order pushed for that order number; queryDexTask the
 * DEX task stored under its id; prepaidCardPay pays with the prepaid cards a run issues
 * (prepaidCards); the SenseTime OpenAPI (/smart-openapi/openapi/..., senseTimeUrlType 10) hands out
 * its token and answers the config, goods and orders a run stores; /smart-pay/openapi/v1/pos/auth/start starts a
 * pre-auth for the device serial it is sent. The ID-scan API (api/v2/.../Applicants) makes an applicant with a
 * validation link; opening the link with the customer's date of birth (a run plays the customer:
 * /validate/{id}?dob=yyyy-MM-dd) verifies the document, which the applicant's status then answers.
 * init/v2 answers the terminal's keys encrypted to the certificate it sent, with a certificate of
 * this server's own, which the app's certificate check refuses (no platform key can be had here).
 * The app reaches it through its own settings (UrlType 10 is
 * http://127.0.0.1:9001/). Named in the README.
 */
public final class BackendServer {
    public static final int PORT = 9001;

    /** One request as received. */
    public static final class Received {
        public final String path;
        public final Map<String, List<String>> headers;
        public final String body;

        Received(String path, Map<String, List<String>> headers, String body) {
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    public final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    /** Terminal info by SN, as uploaded. */
    public final Map<String, JSONObject> terminals = Collections.synchronizedMap(new HashMap<>());
    /** QR orders by order number. */
    public final Map<String, JSONObject> orders = Collections.synchronizedMap(new HashMap<>());
    /** Orders pushed to terminals (getInterTransInfo answers them), by order number. */
    public final Map<String, JSONObject> interTrans = Collections.synchronizedMap(new HashMap<>());
    /** ID-scan applicants by id. */
    public final Map<String, JSONObject> applicants = Collections.synchronizedMap(new HashMap<>());
    /** SenseTime OpenAPI: secret keys by access key, as a run issues them, and the tokens handed out (expiry in seconds). */
    public final Map<String, String> senseTimeKeys = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, Long> senseTimeTokens = Collections.synchronizedMap(new HashMap<>());
    /** SenseTime home-page configs and goods (goodsInfoList) by device SN, and orders by order code, as a run stores them. */
    public final Map<String, JSONObject> senseTimeConfigs = Collections.synchronizedMap(new HashMap<>());
    public final Map<String, JSONObject> senseTimeGoods = Collections.synchronizedMap(new HashMap<>());
    public final Map<String, JSONObject> senseTimeOrders = Collections.synchronizedMap(new HashMap<>());
    /** Prepaid cards by cardUniqueId, as a run issues them: balance, frozenBalance (what pre-auths hold), cardNo. */
    public final Map<String, JSONObject> prepaidCards = Collections.synchronizedMap(new HashMap<>());
    /** Prepaid transactions as approved (prepaidCardPay). */
    public final List<JSONObject> prepaidTrans = new ArrayList<>();
    /** DEX tasks by id. */
    public final Map<Long, JSONObject> dexTasks = Collections.synchronizedMap(new HashMap<>());
    /** Transactions uploaded by uploadOpcTrans, by the id of their e-receipt link. */
    public final Map<String, JSONObject> receipts = Collections.synchronizedMap(new HashMap<>());
    private final AtomicLong nextOrder = new AtomicLong(1);
    private String pushServerUrl = "";
    private String pushUserName = "";
    private String pushPasswd = "";
    private HttpServer server;
    /** Guards this server's own key pair and certificate (init/v2). */
    private final Object platformLock = new Object();
    private KeyPair platformKey;
    private String platformCert;
    /** The CaltaLix TCP stand-in, started and stopped with this server. */
    public final CaltaLixServer caltaLix = new CaltaLixServer();

    /** The MQTT account queryTerminalStatusBySn hands out. */
    public void setPushAccount(String serverUrl, String userName, String passwd) {
        pushServerUrl = serverUrl;
        pushUserName = userName;
        pushPasswd = passwd;
    }

    public synchronized BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        caltaLix.start(CaltaLixServer.PORT);
        return this;
    }

    public synchronized void stop() {
        caltaLix.stop();
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The requests received on paths ending with the given endpoint name. */
    public List<Received> requests(String endpoint) {
        List<Received> out = new ArrayList<>();
        synchronized (received) {
            for (Received r : received) {
                if (r.path.endsWith(endpoint)) out.add(r);
            }
        }
        return out;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        received.add(new Received(path, exchange.getRequestHeaders(), body));
        String answer;
        int status = 200;
        try {
            if (path.startsWith("/receipt/")) {
                JSONObject receipt = receipts.get(path.substring(path.lastIndexOf('/') + 1));
                answer = receipt == null ? null : receipt.toString();
            } else if (path.startsWith("/smart-openapi/openapi/")) {
                answer = senseTime(path.substring("/smart-openapi/openapi/".length()), exchange.getRequestHeaders().getFirst("Authorization"), body);
            } else if (path.equals("/smart-pay/openapi/v1/pos/auth/start")) {
                answer = senseTimeAuthStart(body);
            } else if (path.endsWith("/init/v2")) {
                answer = init(body);
                exchange.getResponseHeaders().add("sign", sign(answer));
            } else {
                answer = path.contains("/Applicants") || path.startsWith("/validate/")
                        ? applicant(path, exchange.getRequestURI().getQuery(), body)
                        : answer(path.substring(path.lastIndexOf('/') + 1), body);
            }
        } catch (JSONException e) {
            status = 400;
            answer = bean(400, "bad request: " + e.getMessage(), null);
        }
        if (answer == null) {
            status = 404;
            answer = "{}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String endpoint, String body) throws JSONException {
        JSONObject req = body.trim().startsWith("{") ? new JSONObject(body) : new JSONObject();
        switch (endpoint) {
            case "uploadTerminalInfo":
            case "createTerminalStatus": {
                String sn = req.optString("sn");
                JSONObject stored = terminals.get(sn);
                if (stored == null) stored = new JSONObject();
                for (java.util.Iterator<String> it = req.keys(); it.hasNext(); ) {
                    String k = it.next();
                    stored.put(k, req.get(k));
                }
                terminals.put(sn, stored);
                return bean(200, "success", null);
            }
            case "queryTerminalStatusBySn": {
                String sn = req.optString("sn");
                JSONObject stored = terminals.get(sn);
                if (stored == null) return bean(404, "terminal not found: " + sn, null);
                JSONObject data = new JSONObject(stored.toString());
                data.put("sn", sn);
                data.put("pushServerUrl", pushServerUrl);
                data.put("pushUserName", pushUserName);
                data.put("pushPasswd", pushPasswd);
                return bean(200, "success", data);
            }
            case "generatePayQrCode": {
                String orderNo = "QR" + nextOrder.getAndIncrement();
                JSONObject order = new JSONObject(req.toString());
                order.put("orderNo", orderNo);
                order.put("checkoutId", orderNo);
                order.put("thirdOrderId", "T" + orderNo);
                order.put("qrCode", "http://127.0.0.1:" + port() + "/pay/" + orderNo);
                order.put("status", "WAITING");
                orders.put(orderNo, order);
                return bean(200, "success", order);
            }
            case "queryQrOrderStatus": {
                JSONObject order = orders.get(req.optString("checkoutId", req.optString("orderNo")));
                if (order == null) return bean(404, "order not found", null);
                return bean(200, "success", order);
            }
            case "refundTransaction": {
                // The QR order is found by its transIndexCode (the refund's oriTransIndexCode); it
                // is refunded once (refundStatus 0), a second refund fails (1).
                String ori = req.optString("oriTransIndexCode");
                JSONObject order = null;
                synchronized (orders) {
                    for (JSONObject o : orders.values()) {
                        if (ori.equals(o.optString("transIndexCode"))) order = o;
                    }
                }
                if (order == null) return bean(404, "order not found", null);
                boolean refunded = "REFUNDED".equals(order.optString("status"));
                order.put("status", "REFUNDED");
                JSONObject refund = new JSONObject();
                refund.put("refundStatus", refunded ? 1 : 0);
                refund.put("refundAmount", order.optDouble("amount", 0));
                refund.put("checkoutId", "RF" + nextOrder.getAndIncrement());
                refund.put("transIndexCode", req.optString("transIndexCode"));
                refund.put("oriCheckoutId", order.optString("orderNo"));
                refund.put("oriTransIndexCode", ori);
                refund.put("refundTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).format(new java.util.Date()));
                return bean(200, "success", refund);
            }
            case "generateQrCode": {
                // The staffed merchant-presented QR (opc.api.QrCodeApi): an order the customer pays
                // by scanning; a run plays that with orders.get(checkoutId).put("state", 2).
                String checkoutId = "CO" + nextOrder.getAndIncrement();
                JSONObject order = new JSONObject(req.toString());
                order.put("checkoutId", checkoutId);
                order.put("qrCode", "http://127.0.0.1:" + port() + "/checkout?checkoutId=" + checkoutId);
                order.put("state", 1);
                orders.put(checkoutId, order);
                return bean(200, "success", order);
            }
            case "qrCodeOrderQuery": {
                JSONObject order = orders.get(req.optString("checkoutId"));
                if (order == null) return bean(404, "order not found", null);
                return bean(200, "success", order);
            }
            case "getInterTransInfo": {
                JSONObject order = interTrans.get(req.optString("orderNo"));
                if (order == null) return bean(404, "order not found", null);
                return bean(200, "success", order);
            }
            case "queryDexTask": {
                JSONObject task = dexTasks.get(req.optLong("taskId", -1));
                if (task == null) return bean(404, "dex task not found", null);
                return bean(200, "success", task);
            }
            case "uploadOpcTrans": {
                // Stored, and answered with the link of its e-receipt on this server.
                String id = "R" + nextOrder.getAndIncrement();
                receipts.put(id, req);
                return bean(200, "success", new JSONObject().put("detailUrl", "http://127.0.0.1:" + port() + "/receipt/" + id));
            }
            case "prepaidCardPay":
                return bean(0, "success", prepaid(req));
            default:
                // uploadSettlementInfo, uploadDexInfo, opcLogsUpload,
                // subscribeCashierAgentResult, terminalProductReplenishment ...:
                // stored in received, acknowledged.
                return bean(200, "success", null);
        }
    }

    /**
     * The SenseTime OpenAPI (senseTimeUrlType 10): auth/access-token checks the request's signature
     * (HMAC-SHA256 with the secret key of senseTimeKeys over method, path, timestamp and access key)
     * and hands out a token for two hours; with that token, device/homepage/info/{sn} answers the
     * config, device/template/{sn} the goods a run stores for the device, order/detail/{code} the
     * order stored under its code. Code "0000" is success.
     */
    private String senseTime(String path, String token, String body) throws JSONException {
        String[] parts = path.split("/");
        String last = parts[parts.length - 1];
        if (path.equals("auth/access-token")) {
            JSONObject req = new JSONObject(body);
            String secret = senseTimeKeys.get(req.optString("accessKey"));
            String expected = null;
            if (secret != null) {
                try {
                    javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
                    mac.init(new javax.crypto.spec.SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                    expected = Base64.getEncoder().encodeToString(mac.doFinal(("POST\n/openapi/auth/access-token\n"
                            + req.optLong("timestamp") + "\n" + req.optString("accessKey")).getBytes(StandardCharsets.UTF_8)));
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            }
            if (expected == null || !expected.equals(req.optString("signature"))) return senseTimeBean("4001", "invalid signature", null);
            String issued = java.util.UUID.randomUUID().toString();
            long expiresAt = System.currentTimeMillis() / 1000 + 7200;
            senseTimeTokens.put(issued, expiresAt);
            return senseTimeBean("0000", "success", new JSONObject().put("accessToken", issued)
                    .put("expiresIn", "7200").put("expiresAt", String.valueOf(expiresAt)));
        }
        Long expiresAt = token == null ? null : senseTimeTokens.get(token);
        if (expiresAt == null || expiresAt < System.currentTimeMillis() / 1000) return senseTimeBean("4010", "invalid token", null);
        JSONObject data = path.startsWith("device/homepage/info/") ? senseTimeConfigs.get(last)
                : path.startsWith("device/template/") ? senseTimeGoods.get(last)
                : path.startsWith("order/detail/") ? senseTimeOrders.get(last) : null;
        return data == null ? senseTimeBean("4040", "not found", null) : senseTimeBean("0000", "success", data);
    }

    /**
     * The SenseTime pre-auth start (senseTimeUrlType 10): the app sends its device serial (posSn);
     * code "0000" answers that the pre-auth has started for that device, a request without a serial
     * is refused (4000).
     */
    private String senseTimeAuthStart(String body) throws JSONException {
        String posSn = new JSONObject(body).optString("posSn");
        return posSn.isEmpty() ? senseTimeBean("4000", "posSn required", null)
                : senseTimeBean("0000", "success", new JSONObject().put("posSn", posSn));
    }

    private String senseTimeBean(String code, String msg, JSONObject data) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg).put("data", data == null ? JSONObject.NULL : data)
                .put("traceId", "T" + nextOrder.getAndIncrement()).toString();
    }

    /**
     * prepaidCardPay (code 0, as the app reads it): pays with a card of prepaidCards, in the
     * request's minor units. A Purchase takes the amount from the available balance (balance less
     * what pre-auths hold), a PreAuth or IncrementalAuth holds it, an AuthCompletion of a pre-auth
     * releases its hold and takes the amount, a Refund of a payment gives back at most what is left
     * of it, a Reversal undoes the original; the original is found by oriTransIndexCode or
     * oriTransId. transResult 0 is approved, 1 declined (respCode 14 unknown card, 51 insufficient
     * balance, 25 no original, 13 bad amount, 12 unsupported type).
     */
    private JSONObject prepaid(JSONObject req) throws JSONException {
        String type = req.optString("transType");
        long amount = req.optLong("amount");
        JSONObject trans = new JSONObject()
                .put("transIndexCode", req.optString("transIndexCode")).put("transType", type).put("tranAmount", amount)
                .put("currency", req.optString("currency")).put("mid", req.optString("mid"))
                .put("cardUniqueId", req.optString("cardUniqueId")).put("traceNum", req.optString("traceNum"))
                .put("oriTransIndexCode", req.optString("oriTransIndexCode", null)).put("oriTransId", req.optString("oriTransId", null));
        synchronized (prepaidCards) {
            JSONObject card = prepaidCards.get(req.optString("cardUniqueId"));
            JSONObject ori = null;
            for (JSONObject t : prepaidTrans) {
                if (req.has("oriTransIndexCode") && req.getString("oriTransIndexCode").equals(t.optString("transIndexCode"))
                        || req.has("oriTransId") && req.getString("oriTransId").equals(t.optString("transId"))) ori = t;
            }
            String decline = null;
            if (card == null) decline = "14:Unknown card";
            else if (amount < 0 || amount == 0 && !type.equals("Reversal")) decline = "13:Invalid amount";
            else if (!type.equals("Purchase") && !type.equals("PreAuth") && ori == null) decline = "25:Original transaction not found";
            else {
                long balance = card.getLong("balance"), held = card.optLong("frozenBalance");
                String oriType = ori == null ? "" : ori.getString("transType");
                switch (type) {
                    case "Purchase":
                    case "PreAuth":
                    case "IncrementalAuth":
                        if (amount > balance - held) decline = "51:Insufficient balance";
                        else if (type.equals("Purchase")) card.put("balance", balance - amount);
                        else if (type.equals("PreAuth") || oriType.equals("PreAuth")) card.put("frozenBalance", held + amount);
                        else decline = "12:Not a pre-auth";
                        if (decline == null && type.equals("IncrementalAuth")) ori.put("tranAmount", ori.getLong("tranAmount") + amount);
                        break;
                    case "AuthCompletion":
                        if (!oriType.equals("PreAuth") || ori.optBoolean("done")) decline = "12:Not an open pre-auth";
                        else if (amount > balance - held + ori.getLong("tranAmount")) decline = "51:Insufficient balance";
                        else {
                            card.put("frozenBalance", held - ori.getLong("tranAmount")).put("balance", balance - amount);
                            ori.put("done", true);
                        }
                        break;
                    case "Refund":
                        long left = ori.getLong("tranAmount") - ori.optLong("refunded");
                        if (!oriType.equals("Purchase") && !oriType.equals("AuthCompletion") || ori.optBoolean("done")) decline = "12:Not a payment";
                        else if (amount > left) decline = "13:Refund above what is left";
                        else {
                            card.put("balance", balance + amount);
                            ori.put("refunded", ori.optLong("refunded") + amount);
                        }
                        break;
                    case "Reversal":
                        if (ori.optBoolean("done") || ori.optLong("refunded") > 0) decline = "12:Original already closed";
                        else {
                            long oriAmount = ori.getLong("tranAmount");
                            if (oriType.equals("PreAuth")) card.put("frozenBalance", held - oriAmount);
                            else card.put("balance", balance + (oriType.equals("Refund") ? -oriAmount : oriAmount));
                            ori.put("done", true);
                            trans.put("tranAmount", oriAmount);
                        }
                        break;
                    default:
                        decline = "12:Unsupported transType " + type;
                }
            }
            String now = new java.text.SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.ROOT).format(new Date());
            trans.put("transDate", now.substring(0, 8)).put("transTime", now.substring(8));
            if (decline != null) {
                return trans.put("transResult", 1).put("respCode", decline.substring(0, 2)).put("respDesc", decline.substring(3));
            }
            long id = nextOrder.getAndIncrement();
            trans.put("transResult", 0).put("respCode", "00").put("respDesc", "Approved")
                    .put("transId", "P" + id).put("rrn", String.format(java.util.Locale.ROOT, "%012d", id))
                    .put("approvalCode", String.format(java.util.Locale.ROOT, "%06d", id)).put("authCode", String.format(java.util.Locale.ROOT, "%06d", id))
                    .put("cardNo", card.optString("cardNo")).put("balance", card.getLong("balance"))
                    .put("frozenBalance", card.optLong("frozenBalance"))
                    .put("availableBalance", card.getLong("balance") - card.optLong("frozenBalance"))
                    .put("oriRrn", ori == null ? null : ori.optString("rrn"));
            prepaidTrans.add(trans);
            return trans;
        }
    }

    /**
     * init/v2: the terminal's keys (random AES and PAN keys and IVs, each as Base64 text encrypted
     * with RSA PKCS#1 to the public key of the posCert it sent), its sn and characterCode echoed,
     * and this server's certificate, whose key signs the body (SHA256withRSA, header "sign"). The
     * certificate is one this server made for itself: no CA the app trusts signed it.
     */
    private String init(String body) throws JSONException {
        JSONObject req = body.trim().startsWith("{") ? new JSONObject(body) : new JSONObject();
        PublicKey terminal;
        try {
            String pem = req.optString("posCert").replaceAll("-----(BEGIN|END) CERTIFICATE-----|\\s", "");
            terminal = CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(pem))).getPublicKey();
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return bean(400, "posCert is no certificate: " + e.getMessage(), null);
        }
        JSONObject data = new JSONObject();
        data.put("sn", req.optString("sn"));
        data.put("characterCode", req.optString("characterCode"));
        data.put("platformCert", platformCert());
        SecureRandom random = new SecureRandom();
        for (String field : new String[] { "aesKeyCipher", "aesIvCipher", "panKeyCipher", "panIvCipher" }) {
            byte[] key = new byte[16];
            random.nextBytes(key);
            try {
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.ENCRYPT_MODE, terminal);
                byte[] plain = Base64.getEncoder().encode(key);
                data.put(field, Base64.getEncoder().encodeToString(rsa.doFinal(plain)));
            } catch (GeneralSecurityException e) {
                return bean(400, "posCert key: " + e.getMessage(), null);
            }
        }
        return bean(200, "success", data);
    }

    /** This server's own key pair and self-signed certificate (PEM), made once. */
    private String platformCert() {
        synchronized (platformLock) {
            if (platformCert != null) return platformCert;
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                platformKey = generator.generateKeyPair();
                X500Name name = new X500Name("CN=Backend stand-in");
                long now = System.currentTimeMillis();
                byte[] der = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now), new Date(now),
                        new Date(now + 365L * 86_400_000L), name, platformKey.getPublic())
                        .build(new JcaContentSignerBuilder("SHA256withRSA").build(platformKey.getPrivate())).getEncoded();
                platformCert = "-----BEGIN CERTIFICATE-----\n"
                        + Base64.getMimeEncoder(64, new byte[] { '\n' }).encodeToString(der) + "\n-----END CERTIFICATE-----\n";
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return platformCert;
        }
    }

    private String sign(String text) {
        try {
            platformCert();
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(platformKey.getPrivate());
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String applicant(String path, String query, String body) throws JSONException {
        String[] parts = path.split("/");
        String last = parts[parts.length - 1];
        if (path.startsWith("/validate/")) {
            JSONObject a = applicants.get(last);
            if (a == null) return null;
            String dob = query != null && query.startsWith("dob=") ? query.substring(4) : null;
            a.put("status", dob != null ? 1 : 2);
            a.put("successAttempt", new JSONObject()
                    .put("document", new JSONObject().put("dob", dob == null ? JSONObject.NULL : dob))
                    .put("validationStatus", new JSONObject().put("expired", false)));
            return a.toString();
        }
        if (last.equals("Applicants")) {
            JSONObject req = new JSONObject(body);
            String id = "A" + nextOrder.getAndIncrement();
            JSONObject a = new JSONObject(req.toString());
            a.put("applicantId", id);
            a.put("validationLink", "http://127.0.0.1:" + port() + "/validate/" + id);
            a.put("status", 0);
            applicants.put(id, a);
            return a.toString();
        }
        if (last.equals("Complete")) {
            JSONObject a = applicants.get(parts[parts.length - 2]);
            if (a == null) return null;
            a.put("completed", true);
            return a.toString();
        }
        JSONObject a = applicants.get(last);
        return a == null ? null : a.toString();
    }

    private static String bean(int code, String msg, Object data) {
        JSONObject out = new JSONObject();
        try {
            out.put("code", code);
            out.put("msg", msg);
            out.put("data", data == null ? JSONObject.NULL : data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
