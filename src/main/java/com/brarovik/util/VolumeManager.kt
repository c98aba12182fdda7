/*
 * Keeps the music stream volume in line with a stored percentage. initialize must run first: it
 * gets the AudioManager, registers for remote parameter events and applies the saved value once,
 * and before that an apply changes nothing. Each later event rereads the stored value on an
 * EventBus background thread.
 */
package com.brarovik.util

import android.content.Context
import android.media.AudioManager
import com.brarovik.opc.event.RemoteParamUpdatedEvent
import app.keepalive.AppLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 音量管理器
 * 通过EventBus监听远程参数更新，自动同步系统音量
 */
object VolumeManager {
    
    private const val TAG = "VolumeManager"
    private var audioManager: AudioManager? = null
    
    /**
     * 设置系统音量
     * @param volume 音量值 (0-100)
     */
    private fun setSystemVolume(volume: Int) {
        val validVolume = volume.coerceIn(0, 100)
        audioManager?.let { manager ->
            val maxVolume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            // The percentage is scaled onto the stream's own range and truncated, so a maximum of
            // 15 at 50 gives 7.
            val targetVolume = (maxVolume * validVolume / 100.0).toInt()
            manager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0)
        }
    }

    /**
     * 应用当前保存的音量设置
     */
    fun applyVolume() {
        val volume = MMKVHelper.getInstance().getInt("SystemVolume", -1)
        // A missing key reads as -1, which leaves the system volume unchanged.
        if (volume < 0) return
        AppLogger.debugLogTagged(TAG, "apply volume $volume")
        setSystemVolume(volume)
    }
    
    /**
     * 初始化音量管理器
     * 注册EventBus并应用初始音量，后续由EventBus自动处理
     */
    fun initialize(context: Context) {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        EventBus.getDefault().register(this)
        // 应用初始音量
        applyVolume()
    }
    
    /**
     * 监听远程参数更新事件
     * 当参数更新时，重新将保存的音量应用到系统音量
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onRemoteParamUpdated(event: RemoteParamUpdatedEvent) {
        applyVolume()
    }
}
