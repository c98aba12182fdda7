/*
 * Turns the EnableDeviceDiscovery setting into a running or stopped DiscoveryServer thread, and
 * holds the state that thread shares with it. refresh and restart take the lock, then stop the
 * worker, keep a live one, or replace it with a new one. The stop and start helpers run only while
 * that lock is held. The server reads collector to build replies, flips bindFailed to choose its
 * bind-failure log level, and calls releaseLock and ipToInt as helpers.
 */
package app.discovery;

import app.cashier.config.AppSettings;
import app.errorlog.ErrorLogger;
import app.keepalive.AppLogger;

import android.net.wifi.WifiManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.net.DatagramSocket;
import java.net.Inet4Address;

/**
 * UDP 6032 LAN 设备发现的开关 + worker 生命周期控制。
 * <p>
 * 按 {@code EnableDeviceDiscovery} 的当前值，由 {@link #refresh(boolean)} 同步 worker 状态。
 * {@link DiscoveryServer} 负责 UDP socket 监听 + 整包处理。
 */
public final class DiscoveryController {

    @NotNull public final AppSettings config;
    @NotNull public final DiscoveryContext collector;
    /**
     * Current worker, or null when none was started or it has been stopped; the start and stop
     * helpers write it under lock.
     */
    @Nullable public DiscoveryServer server = null;
    @NotNull public final Object lock = new Object();

    /** 上一次 bind 6032 是否已失败；下次失败据此决定按首次失败还是已知失败打日志 */
    public volatile boolean bindFailed = false;

    public DiscoveryController(@NotNull AppSettings cashierConfig, @NotNull DiscoveryContext collector) {
        this.config = cashierConfig;
        this.collector = collector;
    }

    /**
     * 按 {@code EnableDeviceDiscovery} 当前值同步 UDP 6032 worker 状态。
     * forceRestart 为 true 时即使 worker 仍在运行也会重启。
     */
    public void refresh(boolean forceRestart) {
        synchronized (lock) {
            boolean enabled = config.readBoolean("EnableDeviceDiscovery");
            if (!enabled) {
                if (server != null) AppLogger.infoLog("discovery disabled, stop listening", "DeviceDiscoveryServer");
                stopWorkerLocked();
                return;
            }
            // A worker that is still alive is kept unless a restart is forced; a thread that has
            // ended is replaced.
            if (!forceRestart && server != null && server.isAlive()) {
                return;
            }
            // Closes the old worker's socket before the new worker starts binding port 6032.
            stopWorkerLocked();
            startWorkerLocked();
        }
    }

    /** Restarts the worker (network changes), as {@link #refresh(boolean)} does. */
    public void restart(boolean forceRestart) {
        refresh(forceRestart);
    }

    private void startWorkerLocked() {
        DiscoveryServer s = new DiscoveryServer(this);
        s.start();
        server = s;
        AppLogger.infoLog("discovery worker starting, port=6032", "DeviceDiscoveryServer");
    }

    /**
     * Order matters: stopped is set before the socket is closed, so the receive loop treats the
     * resulting exception as shutdown and does not log it. Interrupt wakes the thread if it is in
     * the 5 s bind back-off sleep.
     */
    private void stopWorkerLocked() {
        DiscoveryServer s = server;
        if (s == null) return;
        s.stopped = true;
        DatagramSocket sock = s.socket;
        if (sock != null) sock.close();
        s.interrupt();
        server = null;
    }

    /**
     * 释放 worker 申请到的 multicast lock。
     */
    public void releaseLock(@Nullable WifiManager.MulticastLock lock) {
        if (lock == null) return;
        try {
            // Checks isHeld first so an already released lock is skipped; any failure is logged,
            // not thrown to the exiting worker.
            if (lock.isHeld()) lock.release();
        } catch (Exception releaseErr) {
            ErrorLogger.logError(
                    releaseErr, new StringBuilder("release multicast lock failed: "),
                    "DeviceDiscoveryServer", releaseErr);
        }
    }

    /** IPv4 地址转为大端序 int，用于按前缀掩码比较网段。 */
    public static int ipToInt(@NotNull Inet4Address ip) {
        byte[] b = ip.getAddress();
        return ((b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16)
                | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
    }
}
