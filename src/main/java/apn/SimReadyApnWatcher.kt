/*
 * Defers APN setup until the SIM is ready, and does it at most once while simReady stays false.
 * checkApn queries telephony, and once the SIM reports READY with a non-empty operator, it latches
 * simReady, removes the receiver and timeout through unregisterWatcher, then calls applyForSim.
 * The timeout task is TaskRunner(0), which also calls unregisterWatcher if it fires while still
 * waiting.
 */
package apn

import android.content.Context
import android.telephony.TelephonyManager
import app.keepalive.AppLogger
import app.payment.response.AppContextHolder
import com.brarovik.util.HandlerUtils

/**
 * 监听 SIM 就绪状态，当 simState 变为 SIM_STATE_READY 时调用 ApnConfigurator.applyForSim()。
 */
object SimReadyApnWatcher  {

    private const val TAG = "SimReadyApnWatcher"
    /**
     * Guards unregisterReceiver: unregisterWatcher skips the call when this is false and clears it
     * afterwards.
     */
    @JvmField
    var receiverRegistered = false
    @JvmField
    var simReady = false

    /**
     * 检查 SIM 是否就绪，若已就绪则立即执行 APN 配置并返回 true，否则返回 false。
     */
    @JvmStatic
    fun checkApn(reason: String): Boolean {
        // Once latched, later calls return true without querying telephony or applying the APN
        // again.
        if (simReady) {
            return true
        }

        val tm: TelephonyManager = AppContextHolder.getAppContext()
            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simState: Int = tm.getSimState()
        val mccMnc: String = tm.getSimOperator() ?: ""

        AppLogger.debugLogTagged(TAG,
            "tryCheckApn reason=$reason simState=$simState mccMnc=$mccMnc"
        )

        // Both conditions are required. READY with an empty operator returns false, so a later
        // call retries. The flag is set and the watcher removed before applyForSim, so a
        // re-entrant call returns early.
        if (simState == TelephonyManager.SIM_STATE_READY && !mccMnc.isEmpty()) {
            simReady = true
            unregisterWatcher()
            AppLogger.debugLogTagged(TAG, "SIM ready, checkApn, mccMnc=$mccMnc")
            ApnConfigurator().applyForSim()
            return true
        }
        return false
    }

    @JvmField
    val timeoutTask = TaskRunner(0)

    /**
     * 取消一次性监听与超时逻辑。
     */
    @JvmStatic
    fun unregisterWatcher() {
        // The timeout is removed on every call, even when no receiver is registered.
        HandlerUtils.removeRunnable(timeoutTask)
        if (!receiverRegistered) {
            return
        }
        // Android throws IllegalArgumentException when a receiver is not registered. Any exception
        // here is swallowed and the flag is still cleared.
        try {
            AppContextHolder.getAppContext().unregisterReceiver(receiver)
        } catch (ignored: Exception) {
            // ignore
        }
        receiverRegistered = false
    }

    @JvmField
    val receiver = SimStateReceiver()
}
