/*
 * Runs the UDP discovery listener on port 6032 as a daemon thread. run takes a Wi-Fi multicast
 * lock, then repeatedly opens a broadcast-capable socket with openSocket and drains it with
 * receiveLoop until stopped is set. Each datagram goes to handlePacket, which filters by size,
 * IPv4, JSON shape, target SN and a per-IP rate limit. It then builds a DiscoverResp from the
 * controller's settings and device properties and unicasts it back to the sender's port. stopped
 * and socket are volatile because the controller's thread sets one and closes the other to end the
 * loop.
 */
package app.discovery;

import app.errorlog.ErrorLogger;
import app.keepalive.AppLogger;
import app.keepalive.MoneyUtils;
import app.payment.response.AppContextHolder;
import app.payment7.PosInfoSupport;
import app.transaction.TransProcessor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.brarovik.util.IpUtils;

import kotlin.Triple;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * UDP 6032 设备发现服务
 * <p>
 * 由 DiscoveryController 持有的单例 worker。
 *   - 启动：DiscoveryController.refresh(...) 在配置打开时调 start()
 *   - 关闭：DiscoveryController.refresh(...) 在配置关闭时 stopped=true + 关 socket + interrupt()
 *   - worker 内部任何 socket 创建 / bind / receive / handler 抛异常，都在该循环内打印日志后再次重试，
 *     仅当 stopped 被外部置为 true 才退出。
 */
public final class DiscoveryServer extends Thread {

    public final DiscoveryController controller;
    public final int port;

    /**
     * Set by the controller; checked before each socket open and between receives.
     */
    public volatile boolean stopped = false;
    /**
     * Published so the controller can close it to break a blocked receive; null between sockets.
     */
    public volatile DatagramSocket socket = null;

    /**
     * 每个请求源 IP 上次被受理的系统时间(SystemClock.elapsedRealtime的结果)，单位 ms。
     */
    public final HashMap<String, Long> rateLimits = new HashMap<>();

    public DiscoveryServer(@NotNull DiscoveryController controller) {
        super("DeviceDiscovery-6032");
        this.controller = controller;
        this.port = 6032;
        // Daemon, so this thread alone does not keep the process alive.
        setDaemon(true);
    }

    /** 处理一个收到的 UDP 发现包：校验后组装 DiscoverResp 单播回复。任何校验不通过都打日志并 return。 */
    public void handlePacket(@NotNull DatagramSocket socket, @NotNull DatagramPacket packet) throws IOException {
        final InetAddress senderAddr = packet.getAddress();
        final String remote = (senderAddr != null ? senderAddr.getHostAddress() : null) + ':' + packet.getPort();

        // receiveLoop's buffer is 1025 bytes, so a length of 1025 means the datagram was larger
        // than 1024 bytes and was cut off.
        if (packet.getLength() > 1024) {
            AppLogger.warnLog(
                    "DeviceDiscoveryServer",
                    "discover drop from " + remote + ": packet too large, length=" + packet.getLength());
            return;
        }

        String body = new String(packet.getData(), packet.getOffset(), packet.getLength(), StandardCharsets.UTF_8);
        AppLogger.infoLog("discover receive from " + remote + ": " + body, "DeviceDiscoveryServer");

        // Only IPv4 senders are answered, because the subnet match below uses ipToInt on 4-byte
        // addresses.
        Inet4Address v4sender = packet.getAddress() instanceof Inet4Address
                ? (Inet4Address) packet.getAddress()
                : null;
        if (v4sender == null) {
            AppLogger.warnLog("DeviceDiscoveryServer", "discover drop from " + remote + ": not ipv4");
            return;
        }

        // 解析 Discover 请求：非 JSON 对象或 Cmd 不是 Discover 时 req 为 null
        JsonObject query = null;
        try {
            JsonElement parsed = JsonParser.parseString(body);
            if (parsed instanceof JsonObject) {
                query = parsed.getAsJsonObject();
            }
        } catch (Exception parseErr) {
            query = null;
        }
        DiscoverRequest req = null;
        if (query != null) {
            JsonElement cmd = query.get("Cmd");
            // Cmd must be a JSON primitive exactly equal to "Discover" (case-sensitive); anything
            // else leaves req null.
            if ("Discover".equals(cmd instanceof JsonPrimitive ? cmd.getAsString() : null)) {
                JsonElement reqIdEl = query.get("ReqId");
                String reqIdStr = reqIdEl instanceof JsonPrimitive ? reqIdEl.getAsString() : null;
                // A missing or non-primitive ReqId becomes an empty string, and a long one is cut
                // to its first 64 characters before being echoed.
                String reqId = StringsKt.take(reqIdStr == null ? "" : reqIdStr, 64);
                JsonElement snEl = query.get("SN");
                String snStr = snEl instanceof JsonPrimitive ? snEl.getAsString() : null;
                String targetSn = snStr != null ? StringsKt.trim((CharSequence) snStr).toString() : null;
                if (targetSn != null && targetSn.length() <= 0) {
                    targetSn = null;
                }
                req = new DiscoverRequest(reqId, targetSn);
            }
        }
        if (req == null) {
            AppLogger.warnLog("DeviceDiscoveryServer", "discover drop from " + remote + ": invalid json or unknown Cmd");
            return;
        }

        String myDevSn = MoneyUtils.getSystemProperty("ro.serialno");
        if (myDevSn == null) myDevSn = "";
        // Compares case-insensitively against the trimmed ro.serialno value; a request with no SN
        // is answered by any device.
        if (req.sn != null && !req.sn.equalsIgnoreCase(StringsKt.trim((CharSequence) myDevSn).toString())) {
            AppLogger.infoLog(
                    "discover drop from " + remote + ": SN mismatch, target=" + req.sn,
                    "DeviceDiscoveryServer");
            return;
        }

        String remoteIp = v4sender.getHostAddress();
        if (remoteIp == null) remoteIp = "";
        long now = SystemClock.elapsedRealtime();
        boolean dropped;
        Long lastTs = rateLimits.get(remoteIp);
        // Example: accepted at 1000 ms, then another packet at 1150 ms from the same IP gives 150
        // < 200, so it is dropped. A dropped packet does not update the timestamp, so a packet at
        // 1200 ms is accepted.
        if (lastTs != null && now - lastTs < 200L) {
            dropped = true;
        } else {
            // Pruning runs only once 256 IPs are tracked and removes entries at least 200 ms old;
            // if all entries are fresh, the map still grows.
            if (rateLimits.size() >= 256) {
                rateLimits.entrySet().removeIf(e -> now - e.getValue() >= 200L);
            }
            rateLimits.put(remoteIp, now);
            dropped = false;
        }
        if (dropped) {
            AppLogger.infoLog(
                    "discover drop from " + remote + ": rate limited, reqId=" + req.reqId,
                    "DeviceDiscoveryServer");
            return;
        }

        // 通过 ConnectivityManager 解析出与远端同网段的 Android Network(WiFi or cellular)和本机 IPv4。
        // 后续单播回复时显式 bindSocket(network) 走对应网卡。
        Object connectivityService = AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager cm = connectivityService instanceof ConnectivityManager
                ? (ConnectivityManager) connectivityService
                : null;
        LanRoute route = null;
        if (cm != null) {
            try {
                search:
                for (Network network : cm.getAllNetworks()) {
                    LinkProperties props = cm.getLinkProperties(network);
                    if (props == null) continue;
                    for (LinkAddress linkAddress : props.getLinkAddresses()) {
                        InetAddress local = linkAddress.getAddress();
                        Inet4Address local4 = local instanceof Inet4Address ? (Inet4Address) local : null;
                        if (local4 == null || local4.isLoopbackAddress()) continue;
                        int prefixLength = linkAddress.getPrefixLength();
                        // Prefix lengths outside 0..32 cannot form an IPv4 mask and are skipped.
                        if (prefixLength < 0 || prefixLength >= 33) continue;
                        // Prefix 24 gives -1 << 8 = 0xFFFFFF00. Prefix 0 is special-cased because
                        // Java masks an int shift count to 5 bits, so -1 << 32 would stay all ones
                        // instead of becoming 0.
                        int mask = prefixLength == 0 ? 0 : -1 << 32 - prefixLength;
                        // The first address whose subnet contains the sender wins; if none
                        // matches, route stays null and the reply falls back below.
                        if ((DiscoveryController.ipToInt(local4) & mask)
                                == (DiscoveryController.ipToInt(v4sender) & mask)) {
                            String localIp = local4.getHostAddress();
                            route = new LanRoute(network, localIp == null ? "" : localIp);
                            break search;
                        }
                    }
                }
            } catch (Exception resolveErr) {
                // Lookup errors are only logged; with route null, the reply uses IpUtils for the
                // IP and the listening socket for sending.
                ErrorLogger.logError(
                        resolveErr, new StringBuilder("resolveLanRoute failed: "), "DeviceDiscoveryServer", resolveErr);
            }
        }

        DiscoveryContext collector = controller.collector;
        String localIp = route != null ? route.localIp : null;
        Triple<?, ?, ?> readiness = PosInfoSupport.queryPosStatus();
        // PaymentReady below is true only when all three of these flags and the current
        // processor's availability are true.
        boolean readyFirst = (Boolean) readiness.getFirst();
        boolean readySecond = (Boolean) readiness.getSecond();
        boolean readyThird = (Boolean) readiness.getThird();
        TransProcessor processor = collector.processors.currentProcessor;
        boolean processorReady = processor != null && processor.isAvailable();
        int protocolType = collector.config.readInt("ProtocolType");
        String mySn = MoneyUtils.getSystemProperty("ro.serialno");
        if (mySn == null) mySn = "";
        String model = MoneyUtils.getSystemProperty("ro.wp.product.model");
        model = model != null ? StringsKt.trim((CharSequence) model).toString() : null;
        if (model == null) model = "";
        // An unset or blank model property falls back to Build.MODEL, or an empty string.
        if (model.length() == 0) {
            model = Build.MODEL;
            if (model == null) model = "";
        }
        // Without a matching LAN route, the advertised IP comes from IpUtils, or is empty if that
        // returns null.
        if (localIp == null) {
            localIp = IpUtils.getLocalIpAddress(AppContextHolder.getContext());
            if (localIp == null) localIp = "";
        }
        int tcpPort = collector.config.readInt("SocketPort");
        String baudRateStr = collector.config.readString("BaudRate");
        Integer parsedBaudRate = baudRateStr != null
                ? StringsKt.toIntOrNull(StringsKt.trim((CharSequence) baudRateStr).toString())
                : null;
        // " 9600 " trims and parses to 9600; a missing or non-numeric BaudRate becomes 115200.
        int baudRate = parsedBaudRate != null ? parsedBaudRate : 115200;
        boolean paymentReady = readyFirst && processorReady && readySecond && readyThird;

        JsonObject resp = new JsonObject();
        resp.addProperty("Cmd", "DiscoverResp");
        resp.addProperty("ReqId", req.reqId);
        resp.addProperty("ProtocolType", protocolType);
        resp.addProperty("SN", mySn);
        resp.addProperty("Model", model);
        resp.addProperty("IP", localIp);
        resp.addProperty("TcpPort", tcpPort);
        resp.addProperty("BaudRate", baudRate);
        resp.add("PaymentReady", new JsonPrimitive(paymentReady));
        String json = resp.toString();

        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        int replyPort = packet.getPort();
        Network lanNetwork = route != null ? route.network : null;
        // Unicast to the sender's own address and source port, not back to a broadcast address.
        DatagramPacket reply = new DatagramPacket(bytes, bytes.length, v4sender, replyPort);
        if (lanNetwork != null) {
            // A temporary socket bound to the matched Network makes the reply leave through that
            // interface; try-with-resources closes it either way.
            try (DatagramSocket lanSocket = new DatagramSocket()) {
                lanNetwork.bindSocket(lanSocket);
                lanSocket.send(reply);
            } catch (Exception sendErr) {
                // 经对应网卡发送失败时回落到监听 socket
                ErrorLogger.logError(
                        sendErr, new StringBuilder("send via lan network failed, fallback: "),
                        "DeviceDiscoveryServer", sendErr);
                socket.send(reply);
            }
        } else {
            // With no matched network, the reply uses the listening socket and normal routing.
            socket.send(reply);
        }
        AppLogger.infoLog("discover reply to " + remote + ": " + json, "DeviceDiscoveryServer");
    }

    public DatagramSocket openSocket() {
        try {
            // Created unbound so the broadcast and timeout options are set before binding to the
            // port.
            DatagramSocket sock = new DatagramSocket(null);
            try {
                sock.setBroadcast(true);
                // The 1 s timeout lets receive return regularly so receiveLoop can recheck
                // stopped.
                sock.setSoTimeout(1000);
                sock.bind(new InetSocketAddress(port));
            } catch (Exception setupErr) {
                // Closes the half-set-up socket before rethrowing to the outer handler, so a
                // failed bind does not leave a socket open.
                sock.close();
                throw setupErr;
            }
            // Resets the flag so the next bind failure is logged as a first failure again.
            controller.bindFailed = false;
            InetAddress localAddress = sock.getLocalAddress();
            AppLogger.infoLog(
                    "discovery listening on " + (localAddress != null ? localAddress.getHostAddress() : null)
                            + ':' + sock.getLocalPort(),
                    "DeviceDiscoveryServer");
            return sock;
        } catch (Exception bindErr) {
            // The first failure in a row is logged as an error with its exception, and repeats
            // only as warnings, so a held port does not flood the log every 5 s.
            if (controller.bindFailed) {
                AppLogger.warnLog(
                        "DeviceDiscoveryServer",
                        "bind udp port " + port + " failed again: " + bindErr.getMessage());
            } else {
                AppLogger.errorLog(
                        "DeviceDiscoveryServer",
                        "bind udp port " + port + " failed: " + bindErr.getMessage(),
                        bindErr);
                controller.bindFailed = true;
            }
            // Back-off before run retries; an interrupt from the controller's stop ends the sleep
            // early.
            try { Thread.sleep(5000); } catch (InterruptedException ignore) { }
            return null;
        }
    }

    public void receiveLoop(@NotNull DatagramSocket sock) {
        // 多收 1 字节，用于识别超长包：
        //   - length == 1025 → 真超长
        //   - length <= 1024 → 完整装下，放行
        byte[] buffer = new byte[1025];
        while (!stopped) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                sock.receive(packet);
            } catch (SocketTimeoutException te) {
                continue;
            } catch (Exception recvErr) {
                // An error after stopped is set comes from the controller closing the socket, so
                // it is not logged.
                if (!stopped) {
                    ErrorLogger.logError(
                            recvErr, new StringBuilder("udp receive failed: "), "DeviceDiscoveryServer", recvErr);
                }
                // Returning lets run close this socket and, unless stopped, open a fresh one.
                return;
            }
            try {
                // Runs on this thread, so only one packet is handled at a time.
                handlePacket(sock, packet);
            } catch (Exception handleErr) {
                // 单包处理失败不影响主循环
                ErrorLogger.logError(
                        handleErr, new StringBuilder("handle discovery packet failed: "),
                        "DeviceDiscoveryServer", handleErr);
            }
        }
    }

    @Override
    public void run() {
        // 申请多播锁，以便收到广播包；WifiManager 不可用或申请失败时为 null
        WifiManager.MulticastLock multicastLock;
        try {
            Object wifiService = AppContextHolder.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiManager wm = wifiService instanceof WifiManager ? (WifiManager) wifiService : null;
            if (wm != null) {
                multicastLock = wm.createMulticastLock("DeviceDiscoveryServer");
                // Not reference-counted, so the single release in releaseLock frees it no matter
                // how often acquire was called.
                multicastLock.setReferenceCounted(false);
                multicastLock.acquire();
            } else {
                multicastLock = null;
            }
        } catch (Exception multiLockErr) {
            ErrorLogger.logError(
                    multiLockErr, new StringBuilder("acquire multicast lock failed: "),
                    "DeviceDiscoveryServer", multiLockErr);
            multicastLock = null;
        }
        try {
            while (!stopped) {
                DatagramSocket sock = openSocket();
                // openSocket returns null after its back-off, and the loop tries again unless
                // stopped.
                if (sock == null) continue;
                // Published only after a successful bind, so the controller's stop can close it to
                // unblock receive.
                socket = sock;
                try {
                    receiveLoop(sock);
                } finally {
                    // Closing here and clearing the field runs on both normal return and
                    // exception, so each loop iteration owns exactly one socket.
                    sock.close();
                    socket = null;
                }
            }
        } finally {
            // Runs however the loop ends, so the multicast lock taken at start is released when
            // the worker exits.
            controller.releaseLock(multicastLock);
            AppLogger.infoLog(
                    "discovery stopped, port=" + port,
                    "DeviceDiscoveryServer");
        }
    }
}
