/*
 * Plays one raw audio resource at a time. Every path that touches currentPlayer holds the same
 * lock, and the JVM monitor is reentrant, so play can call stop and stop can call releaseCurrent
 * while the lock is held. Starting a new sound always releases the previous player first.
 * Completion, error or a failed start each end with releaseCurrent, which leaves currentPlayer
 * null.
 */
package com.brarovik.util

import android.media.MediaPlayer
import app.payment.response.AppContextHolder
import app.keepalive.AppLogger

/**
 * 音频播放工具类（MediaPlayer）。
 *
 * - 单实例播放：通过同步锁保证多线程安全，并停止前一个音频
 */
object AudioPlayerUtil {
    private const val TAG = "AudioPlayerUtil"
    // 统一的锁对象
    private val lock = Any()
    // 当前播放器实例
    @Volatile private var currentPlayer: MediaPlayer? = null

    /**
     * 释放当前播放器资源并清空引用。
     */
    private fun releaseCurrent() {
        synchronized(lock) {
            try {
                currentPlayer?.let { player ->
                    if (player.isPlaying) {
                        // A failing stop is ignored so that release still runs.
                        try { player.stop() } catch (_: Exception) {}
                    }
                    player.release()
                }
            } catch (e: Exception) {
                AppLogger.errorLogTagged("Release MediaPlayer failed: ${e.message}", TAG)
            } finally {
                // Runs even if release throws, so a broken player is never kept.
                currentPlayer = null
            }
        }
    }

    /**
     * 播放指定音频资源。
     *
     * @param resId     raw 资源 ID
     * @param onComplete 播放完成后的回调
     */
    @JvmStatic
    fun play(resId: Int, onComplete: (() -> Unit)? = null): Boolean {
        synchronized(lock) {
            // 停止并释放之前的播放器
            stop()

            // 创建新的播放器
            val player = try {
                MediaPlayer.create(AppContextHolder.getContext(), resId)
            } catch (e: Exception) {
                AppLogger.errorLogTagged("Create MediaPlayer failed: ${e.message}", TAG)
                null
            }
            // MediaPlayer.create gives null for a resource it cannot prepare, and that case
            // returns false like an exception does.
            if (player == null) return false

            player.setOnErrorListener { _, what, extra ->
                AppLogger.errorLogTagged("MediaPlayer error: what=$what extra=$extra", TAG)
                releaseCurrent()
                // Returning true marks the error as handled, so the completion listener and
                // onComplete do not run after an error.
                true
            }
            player.setOnCompletionListener {
                // 播放完成后释放当前实例并回调
                releaseCurrent()
                onComplete?.invoke()
            }

            // Stored before start so that the failure branch's releaseCurrent frees this player.
            currentPlayer = player
            return try {
                player.start()
                true
            } catch (e: Exception) {
                AppLogger.errorLogTagged("MediaPlayer start failed: ${e.message}", TAG)
                releaseCurrent()
                false
            }
        }
    }

    /**
     * 停止当前播放（如有），并释放资源。
     */
    @JvmStatic
    fun stop() {
        synchronized(lock) {
            // 释放当前播放器资源
            releaseCurrent()
        }
    }

}
