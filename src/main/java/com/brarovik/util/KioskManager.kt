/*
 * Puts the top activity into Android lock-task (kiosk) mode and takes it out again. kioskFlag
 * records this object's own successful start and stop calls, while isKioskMode reads the real
 * system state. The startKiosk overload that takes an Activity falls back to the top activity and
 * refuses to start within 500 ms of completelyStopKiosk finishing. Stopping can be immediate
 * (stopKiosk), asynchronous with a callback (stopKioskAndWait), or blocking (completelyStopKiosk);
 * the last two poll the system state until lock-task mode clears or a time limit passes.
 */
package com.brarovik.util

import android.app.Activity
import android.content.Context
import app.payment.response.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.keepalive.AppLogger

object KioskManager {
    private const val TAG = "KioskManager"
    /**
     * True from a startLockTask call that returned without throwing until a later stopLockTask
     * does. It mirrors this object's calls, not the system lock state.
     */
    @Volatile
    private var kioskFlag = false

    private val kioskScope = CoroutineScope(Job() + Dispatchers.IO)

    /**
     * Time at which completelyStopKiosk last finished. It starts at 0, so the first
     * startKiosk(Activity) is never blocked.
     */
    @Volatile
    private var lastStopTime = 0L


    /**
     * Unlike the Activity overload, this version is not synchronized and does not apply the 500 ms
     * guard after a stop.
     */
    fun startKiosk() {
        val activity = ActivityManager.getInstance().topActivity
        if (activity == null) {
            AppLogger.errorLogTagged("startLockTask failed, activity is null",TAG)
            return
        }
        if (kioskFlag) {
            AppLogger.debugLogTagged(TAG,"already called startLockTask")
            return
        }
        try {
            activity.startLockTask()
            kioskFlag = true
            AppLogger.debugLogTagged(TAG,"startLockTask success")
        } catch (e: Exception) {
            AppLogger.errorLogTagged("failed to startLockTask: ${e.message}",TAG)
        }
    }

    fun stopKiosk() {
        stopKiosk(null)
    }

    /**
     * 在子线程完全退出kiosk模式后, 执行回调
     */
    fun stopKioskAndWait(stopCallBack: () -> Unit) {
        // The callback runs on an IO thread after the wait, whether stopKiosk succeeded or
        // returned early for lack of an activity.
        kioskScope.launch {
            stopKiosk()
            waitForStopKioskMode() // 等待退出kiosk模式
            stopCallBack()
        }
    }

    fun stopKiosk(activity: Activity?) {
        var activityInstance = activity
        if (activityInstance == null) {
            activityInstance = ActivityManager.getInstance().topActivity
        }
        if (activityInstance == null) {
            AppLogger.errorLogTagged("stopLockTask failed, activity is null",TAG)
            return
        }
        try {
            activityInstance.stopLockTask()
            kioskFlag = false
            AppLogger.debugLogTagged(TAG,"stopLockTask success")
        } catch (e: Exception) {
            AppLogger.errorLogTagged("failed to stopLockTask: ${e.message}",TAG)
        }
    }

    /**
     * 进入Kiosk模式
     */
    @Synchronized
    fun startKiosk(activity: Activity?) {
        var activityInstance = activity
        if (activityInstance == null) {
            activityInstance = ActivityManager.getInstance().topActivity
        }
        if (activityInstance == null) {
            AppLogger.errorLogTagged("startLockTask failed, activity is null",TAG)
            return
        }
        // Example: if completelyStopKiosk finished at 10,000 ms and this runs at 10,300 ms, the
        // 300 ms gap is under 500, so the start is dropped; at 10,600 ms it proceeds.
        if (System.currentTimeMillis() - lastStopTime < 500L) {
            AppLogger.debugLogTagged(TAG,"Just disabled the kiosk mode and won't start the kiosk.")
            return
        }
        if (kioskFlag) {
            AppLogger.debugLogTagged(TAG,"already called startLockTask")
            return
        }
        try {
            activityInstance.startLockTask()
            kioskFlag = true
            AppLogger.debugLogTagged(TAG,"startLockTask success")
        } catch (e: Exception) {
            AppLogger.errorLogTagged("failed to startLockTask: ${e.message}",TAG)
        }
    }

    /**
     * Polls every 50 ms, about 60 times within 3 s, and returns on timeout without any signal.
     */
    private fun waitForStartKioskMode() {
        val beginTime = System.currentTimeMillis()
        while (System.currentTimeMillis() - beginTime < 3000) {
            when (isKioskMode()) {
                0 -> Util.sleep(50)
                1 -> return
                -1 -> {
                    Util.sleep(100)
                    AppLogger.debugLogTagged(TAG,"lockState is -1, exit loop")
                    return
                }
            }
        }
    }


    /**
     * 等待退出Kiosk模式, 最长等待时间为500ms
     */
    internal fun waitForStopKioskMode() {
        // Polls every 5 ms; it returns nothing, so a timeout looks the same as a completed stop.
        val beginTime = System.currentTimeMillis()
        while (System.currentTimeMillis() - beginTime < 500) {
            when (isKioskMode()) {
                0 -> return // kiosk模式被关闭
                1 -> Util.sleep(5) // kiosk模式被开启
                -1 -> { // 获取不到系统服务
                    Util.sleep(10)
                    return
                }
            }
        }

    }

    /**
     * Blocks for up to about 3.5 s. Being synchronized, it cannot interleave with
     * startKiosk(Activity).
     */
    @Synchronized
    fun completelyStopKiosk() {

        try {
            if (!kioskFlag) {
                stopKiosk()
                waitForStopKioskMode()
                return
            }
            // The stop is issued only after the system shows the lock as active, or after the wait
            // gives up.
            waitForStartKioskMode()
            stopKiosk()
            waitForStopKioskMode()
            AppLogger.debugLogTagged(TAG,"completelyStopLocKTask completed")
        } finally {
            // The time is set in finally, so even a stop sequence that throws opens the 500 ms
            // start block.
            lastStopTime = System.currentTimeMillis()
        }

    }

    fun enableKioskMode(enable: Boolean, activity: Activity?) {
        if (enable) {
            startKiosk(activity)
        } else {
            stopKiosk(activity)
        }
    }

    //返回1（lock状态）、0（非lock状态）、-1（出问题）
    fun isKioskMode(): Int {
        // Any state other than LOCK_TASK_MODE_NONE, including screen pinning, counts as 1. The
        // result is -1 only when the activity service can't be obtained.
        val activityManager = AppContextHolder.appContext()
            .getSystemService(Context.ACTIVITY_SERVICE) as? android.app.ActivityManager
            ?: return -1
        return if (activityManager.lockTaskModeState == android.app.ActivityManager.LOCK_TASK_MODE_NONE) 0 else 1
    }
}
