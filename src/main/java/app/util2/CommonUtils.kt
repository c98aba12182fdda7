@file:JvmName("CommonUtils")

package app.util2

import android.content.Context
import app.adapters.ReadAdapter
import app.keepalive.AppLogger
import app.keepalive.MoneyUtils
import app.payment8.BaseCallback
import app.payment8.SerialReader
import dagger.hilt.android.flags.FragmentGetContextFix
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import rx.ReportListener

/** Whether the app turned Hilt's fragment getContext() fix off. */
fun isFragmentGetContextFixDisabled(context: Context): Boolean = FragmentGetContextFix.isFragmentGetContextFixDisabled(context)

fun singletonListOf(element: Any?): List<Any?> = java.util.Collections.singletonList(element)

fun logFrameRead(len: Int, startIndex: Int, buffer: ByteArray) {
    val stringBuilder = StringBuilder("read: length: ").append(len).append(" content:")
    stringBuilder.append(if (len > 0) MoneyUtils.bytesToHex(buffer, startIndex, len) else "")
    AppLogger.debugLogTagged("NormalSerialFrameReader", stringBuilder.toString())
}

// 工具方法：将 String 转换为 MediaType（安全方式）
fun parseMediaTypeOrNull(mediaType: String): MediaType? = mediaType.toMediaTypeOrNull()

/**
 * Returns the frame length on success, -7 when cancelled, -6 when the header read yields nothing,
 * -2 on a short body read and -5 on an oversized frame.
 */
fun SerialReader.readSerialFrame(readAdapter: ReadAdapter, frameBuffer: ByteArray): Int {
    var temp = ByteArray(1)
    var discardedCount = 0
    var warnedDiscard = false

    //<editor-fold desc="帧头检查">
    do {
        val header= read(0, 1, -1, temp)
        logFrameRead(header, 0, temp)

        if (readAdapter.isCancelled) {
            return -7
        }
        if (header <= 0) {
            return -6
        }

        // 检查是否为帧头
        if (temp[0] == 2.toByte()) {
            frameBuffer[0] = temp[0]
            break
        }

        // 非帧头数据，累计丢弃数据长度
        discardedCount++

        // 当丢弃数据长度达到7字节时，发送告警日志，但不终止循环
        if (discardedCount >= 7 && !warnedDiscard) {
            BaseCallback.reportThrottled(temp[0], discardedCount)
            warnedDiscard = true
        }
    } while (true)
    //</editor-fold>

    val readCount = read(1, 7, 3000, frameBuffer)
    logFrameRead(readCount, 1, frameBuffer)

    if (readAdapter.isCancelled) return -7
    if (readCount != 7) return -2

    // 获取数据长度
    val length = (frameBuffer[6].toInt() shl 8 and 0xff00) + (frameBuffer[7].toInt() and 0xff)
    // One header byte, seven fixed bytes, the payload and two trailing bytes; a length of 300
    // makes a 310-byte frame.
    val frameLength = length + 10

    //<editor-fold desc="数据长度检查">
    if (frameLength > 5120) {
        if (BaseCallback.reporter != null) {
            synchronized(BaseCallback::class.java) {
                val listener: ReportListener? = BaseCallback.reporter
                // Checked again under the lock because the listener may be cleared between the
                // first check and acquiring it.
                if (listener != null) {
                    val now = System.currentTimeMillis()
                    // Report at most once every 30 minutes; reporting failures are ignored
                    if (BaseCallback.lastReportTime == 0L || now - BaseCallback.lastReportTime >= 1800000L) {
                        try {
                            listener.onOversizedFrame(length)
                            // The timestamp moves only after a successful report, so a throwing
                            // listener is tried again next time.
                            BaseCallback.lastReportTime = now
                        } catch (e: Throwable) {
                        }
                    }
                }
            }
        }
        return -5
    }
    //</editor-fold>

    val readCount2 = read(8, length + 2, 3000, frameBuffer)
    logFrameRead(readCount2, 8, frameBuffer)

    if (readAdapter.isCancelled) return -7
    if (readCount2 != length + 2) return -2

    return frameLength
}
