/*
 * Decides whether the device is really online by combining default-network callbacks with MQTT
 * status and NetworkConnectivityChecker probes. The result is published in the shared isNetConnect
 * flag. checkConnectivity lets one check at a time run on the IO executor and remembers one extra
 * request in pendingRecheck. While the system still reports a network, a failed check posts
 * another check with growing delays. An online result or a network loss resets that backoff.
 * noticeAllListener ignores repeated states and posts listener calls through HandlerUtils.
 */
package com.brarovik.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import com.brarovik.opc.mqtt.mgr.MqttHelper
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import app.keepalive.AppLogger

/**
 * 网络监听管理器，三道检测：
 * 1. 系统 NetworkCallback（快速事件触发）
 * 2. NetworkConnectivityChecker.checkConnectivity()
 * 3. MQTT connect result / MqttHelper.isConnected()
 *
 * 断网恢复策略（定时重试 + 退避）：
 * - 系统网络可用且当前网络不可用时，启动定时重试（10s → 20s → 40s → 60s → 最长 120s）
 * - 定时重试使用 checkConnectivity()，即先检查 MQTT 连接状态，已连接则直接判定在线；
 *   检查进行中时由 checkingInProgress 互锁 + pendingRecheck 机制处理，不会并发检查。
 * - 网络恢复后自动取消重试，退避计数重置为 0（下次断网从头开始）
 */
class NetworkManager(val context: Context) {
    companion object {
        private const val TAG = "NetworkManager"

        /** 重试间隔序列（ms）：10s → 20s → 40s → 60s → 120s，之后保持 120s */
        private val RETRY_INTERVALS_MS = longArrayOf(10_000, 20_000, 40_000, 60_000, 120_000)

        /**
         * This is companion state, so every NetworkManager instance shares it. It is written only
         * in noticeAllListener.
         */
        @Volatile
        var isNetConnect = false
        /**
         * Set by onAvailable and cleared by onLost. While it is false, checkConnectivity returns
         * at once, a running check ends without reporting, and no retry is scheduled.
         */
        @Volatile
        var systemConnectState = false
    }

    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val onNetworkStateListenerList = mutableListOf<OnNetworkStateListener>()

    /** 当前重试次数，网络恢复或新断网时重置为 0 */
    private val retryAttempt = AtomicInteger(0)

    /** 防止并发 checkConnectivity */
    private val checkingInProgress = AtomicBoolean(false)

    /** 重试任务 */
    private val retryRunnable = Runnable { runRetry(this) }

    private fun runRetry(mgr: NetworkManager) {
        AppLogger.debugLogTagged(TAG, "retry connectivity check, attempt=${retryAttempt.get()}")
        checkConnectivity()
    }

    /** 检查完成后是否需要重新检查（检查进行中收到新的检查请求） */
    @Volatile
    private var pendingRecheck = false

    interface OnNetworkStateListener {
        fun onNetworkStateChange(isConnected: Boolean)
    }

    // 系统网络回调
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            AppLogger.debugLogTagged(TAG," system network online.")
            systemConnectState = true
            checkConnectivity()
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            // VALIDATED 表示系统已验证网络可用
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                // Runs only while offline. The backoff count is kept, so if this check fails the
                // next delay continues the sequence.
                if (!isNetConnect) {
                    AppLogger.debugLogTagged(TAG, "network VALIDATED, recheck connectivity")
                    // 取消定时重试，立即检查（快速恢复）
                    cancelPendingRetryOnly()
                    checkConnectivity()
                }
            }
        }

        override fun onLost(network: Network) {
            AppLogger.debugLogTagged(TAG,"system no network.")
            systemConnectState = false
            // Resetting the count makes the next outage start again at 10 s.
            cancelRetry() // 新断网重置退避
            noticeAllListener(false)
        }
    }

    /**
     * 断网恢复时启动定时重试。
     * 仅在：系统网络可用 AND 当前网络不可用 时启动。
     */
    private fun scheduleRetryIfNeeded() {
        if (!systemConnectState || isNetConnect) return
        cancelPendingRetryOnly()
        // getAndIncrement returns the old count, clamped to the last index. Successive failures
        // therefore wait 10, 20, 40, 60, then 120 s, and the sixth failure onward reuses index 4
        // (120 s) while the counter keeps rising until cancelRetry resets it.
        val attempt = retryAttempt.getAndIncrement().coerceAtMost(RETRY_INTERVALS_MS.lastIndex)
        val interval = RETRY_INTERVALS_MS[attempt]
        AppLogger.debugLogTagged(TAG, "schedule retry in ${interval}ms, attempt=$attempt")
        HandlerUtils.postRunnable(retryRunnable, interval)
    }

    /** 只取消待发送的重试，不重置计数 */
    private fun cancelPendingRetryOnly() {
        HandlerUtils.removeRunnable(retryRunnable)
    }

    /** 取消重试并重置退避计数（新断网或完全恢复时调用） */
    private fun cancelRetry() {
        cancelPendingRetryOnly()
        retryAttempt.set(0)
    }

    fun addListener(listener: OnNetworkStateListener) {
        onNetworkStateListenerList.add(listener)
    }

    fun removeListener(listener: OnNetworkStateListener) {
        onNetworkStateListenerList.remove(listener)
    }

    fun register() {
        val request = NetworkRequest.Builder().build()
        // From API 24 the callback follows only the default network. Older versions watch networks
        // that match a default-built NetworkRequest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            connectivityManager.registerNetworkCallback(request, networkCallback)
        }
    }

    fun unregister() {
        cancelRetry()
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    /**
     * 检查网络连通性。
     * 处理顺序：
     * 1. Use MQTT result as a successful shortcut.
     * 2. Otherwise fall back to NetworkConnectivityChecker.
     * 3. When a check is already running, queue one more run (pendingRecheck).
     * 4. When the check fails, schedule a retry with backoff.
     */
    fun checkConnectivity() {
        if (!systemConnectState) return

        // compareAndSet lets exactly one caller start a check. Any concurrent caller only sets
        // pendingRecheck, so several requests during one check collapse into a single follow-up.
        if (!checkingInProgress.compareAndSet(false, true)) {
            // 检查进行中，标记需要在检查完成后重新检查
            pendingRecheck = true
            AppLogger.debugLogTagged(TAG, "connectivity check in progress, pending recheck")
            return
        }

        // The flag taken above is released by finishCheck in doCheckConnectivity.
        AppThreadExecutors.getInstance()?.io()?.execute(Runnable { doCheckConnectivity(this) })
    }

    fun doCheckConnectivity(manager: NetworkManager) {
        // onLost may have fired after this check was queued. In that case the check ends without
        // reporting or retrying.
        if (!systemConnectState) {
            manager.finishCheck()
            return
        }

        // 1. Use MQTT result as a successful shortcut.
        var mqttConnected = false
        try {
            mqttConnected = MqttHelper.getInstance(manager.context).isConnected
        } catch (_: Exception) {
            // 忽略
        }

        if (mqttConnected) {
            // MQTT已连接，判定在线
            noticeAllListener(true)
            manager.finishCheck()
            return
        }

        // 2. Otherwise fall back to NetworkConnectivityChecker.
        NetworkConnectivityChecker.checkConnectivity { connected ->
            if (!systemConnectState) {
                manager.finishCheck()
                return@checkConnectivity
            }

            if (connected) {
                // 网络恢复，noticeAllListener 内部会重置退避计数
                noticeAllListener(true)
            } else {
                // 网络断开，通知一次后启动定时重试
                if (connected != isNetConnect) {
                    // This reports offline only when the shared flag still says online; the retry
                    // below is scheduled either way.
                    noticeAllListener(false)
                }
                manager.scheduleRetryIfNeeded()
            }

            manager.finishCheck()
        }
    }

    /** 完成当前检查并处理 pendingRecheck（检查期间收到的新检查请求） */
    private fun finishCheck() {
        // The flag is cleared first so that the nested checkConnectivity call can take it again.
        checkingInProgress.set(false)
        if (pendingRecheck) {
            pendingRecheck = false
            // 仅当系统网络仍可用且当前网络仍不可用时才重检
            if (systemConnectState && !isNetConnect) {
                checkConnectivity()
            }
        }
    }

    /**
     * 从MQTT状态同步连接信息。
     */
    fun updateConnectivityFromMqtt(mqttConnected: Boolean) {
        // A connected MQTT client counts as online. A disconnected client with system network up
        // triggers a probe rather than an offline report. With no system network, offline is
        // reported at once.
        if (mqttConnected) {
            noticeAllListener(true)
        } else if (systemConnectState) {
            // 系统网络可用但MQTT断了，触发检查
            checkConnectivity()
        } else {
            noticeAllListener(false)
        }
    }

    /**
     * This uses the context argument rather than the field. It checks only the INTERNET
     * capability, not VALIDATED, so it can be true while checks report offline.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * The parameter shadows the companion field, hence the qualified name below. Backoff resets on
     * every online report, even a repeated one, but listeners hear only real changes.
     */
    fun noticeAllListener(isNetConnect: Boolean) {
        // 网络恢复时重置退避计数
        if (isNetConnect) {
            cancelRetry()
        }
        if (NetworkManager.isNetConnect == isNetConnect) return
        NetworkManager.isNetConnect = isNetConnect
        // The flag above is updated synchronously, so later checks see it before the posted
        // notification runs.
        HandlerUtils.postRunnable(Runnable { notifyListeners(this, isNetConnect) })
    }

    private fun notifyListeners(manager: NetworkManager, isConnected: Boolean) {
        // Listeners are called in registration order with the value captured when the notification
        // was posted.
        for (listener in onNetworkStateListenerList) {
            listener.onNetworkStateChange(isConnected)
        }
    }
}
