/*
 * Runs one background watchdog thread that checks an MqttHelper and asks it to reconnect when the
 * link fails verification while the system reports network. Between checks the thread waits on a
 * Condition of a shared lock: up to five minutes while connected, or a growing backoff while
 * offline. checkConnectStatus signals it to check early. stop clears needKeepRun and signals, so
 * the thread exits. start spawns a new thread only when the previous one is absent or terminated.
 */
package com.brarovik.opc.mqtt.mgr;

import app.keepalive.AppLogger;

import com.brarovik.util.NetworkManager;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class OnlineKeeper {

    private static final String TAG = "OnlineKeeper";
    private static volatile OnlineKeeper instance;
    private final ReentrantLock lock;
    private final Condition condition;
    /**
     * Cleared by stop to end the watchdog loop and set again by start.
     */
    private boolean needKeepRun;
    /**
     * Current watchdog thread; null until the first start.
     */
    private Thread th;

    private OnlineKeeper() {
        lock = new ReentrantLock();
        condition = lock.newCondition();
        needKeepRun = true;
    }

    public static OnlineKeeper getInstance() {
        if (instance == null) {
            synchronized (OnlineKeeper.class) {
                if (instance == null) {
                    instance = new OnlineKeeper();
                }
            }
        }
        return instance;
    }

    /**
     * Wakes a waiting watchdog so it re-checks now rather than at its timeout; if no thread is
     * waiting, the signal has no effect.
     */
    public void checkConnectStatus() {
        lock.lock();
        try {
            condition.signal();
        } finally {
            lock.unlock();
        }
    }

    public boolean isStoped() {
        return th == null || th.getState() == Thread.State.TERMINATED;
    }

    public void start(final MqttHelper mqttHelper) {
        // Set before the isStoped check, so a thread that has not yet seen an earlier stop keeps
        // running instead of a second one being spawned.
        needKeepRun = true;
        if (isStoped()) {
            th = new Thread() {
                @Override
                public void run() {
                    super.run();
                    AppLogger.debugLogTagged(TAG, "OnlineKeeper.start");
                    // Consecutive offline rounds; reset to 0 after any round spent connected.
                    int offlineCount = 0;
                    try {
                        while (OnlineKeeper.this.needKeepRun) {
                            boolean connected = mqttHelper.isConnected();
                            AppLogger.debugLogTagged(TAG, "OnlineKeeper check(" + connected + ", " + offlineCount + ")");
                            if (connected) {
                                lock.lock();
                                try {
                                    // woken up by stop(): leave the loop
                                    if (condition.await(5, TimeUnit.MINUTES) && !needKeepRun) {
                                        return;
                                    }
                                } finally {
                                    lock.unlock();
                                }
                                offlineCount = 0;
                            } else {
                                long waitSeconds;
                                // Linear backoff: offlineCount 0 waits 10s, 1 waits 20s, 9 waits
                                // 100s, then every round from the tenth waits 610s.
                                if (offlineCount < 10) {
                                    waitSeconds = (offlineCount + 1) * 10;
                                } else {
                                    waitSeconds = 610;
                                }

                                lock.lock();
                                try {
                                    // woken up by stop(): leave the loop
                                    if (condition.await(waitSeconds, TimeUnit.SECONDS) && !needKeepRun) {
                                        return;
                                    }
                                } finally {
                                    lock.unlock();
                                }
                                offlineCount++;
                            }

                            // Catches a stop that came in after the wait had already timed out.
                            if (!needKeepRun) {
                                break;
                            }
                            // Reconnects only when verification fails and the system reports
                            // connectivity; otherwise the next round tries again.
                            if (!mqttHelper.verifyConnected() && NetworkManager.Companion.getSystemConnectState()) {
                                // 推送配置未就绪时跳过重连
                                if (mqttHelper.isPushConfigReady()) {
                                    mqttHelper.reconnectByNetwork();
                                } else {
                                    AppLogger.warnLogTagged(TAG, "skip reconnect: push config incomplete");
                                }
                            }
                        }
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag; the thread then terminates, so isStoped
                        // turns true and the next start creates a fresh thread.
                        AppLogger.errorLog(e);
                        Thread.currentThread().interrupt();
                    } catch (Exception e) {
                        AppLogger.errorLog(e);
                    } finally {
                        AppLogger.warnLog("OnlineKeeper.stop");
                    }
                }
            };
            th.start();
        }
    }

    /**
     * Does not wait for the thread to exit, so isStoped can still report false for a short while
     * afterwards.
     */
    public void stop() {
        if (needKeepRun) {
            needKeepRun = false;
        }
        checkConnectStatus();
    }
}
