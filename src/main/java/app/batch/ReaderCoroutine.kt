/*
 * Reads the device one byte at a time into a text buffer. Whenever extractJsonSegment finds a
 * complete message, the loop cuts it out and may hand it to the requests waiting in
 * pendingResponses. The loop keeps going past read errors and exceptions, and stops only when its
 * scope is cancelled or opened turns false.
 */
package app.batch

import app.keepalive.AppLogger
import app.payment.response.ResponseUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * 串口读取循环协程
 * 按字节读取数据，拼出完整报文后交给等待中的请求
 */
class ReaderCoroutine(
    private val manager: SerialPortManager
) {
    suspend fun run(scope: CoroutineScope) {
        val dev = manager.device ?: return
        val buffer = StringBuilder()
        AppLogger.debug("IgSerialPortManager", "Reader coroutine started (waitForRead 1 byte)")

        while (scope.isActive && manager.opened) {
            try {
                val result = dev.waitForRead(1, -1)
                // Code -4 is retried silently. Any other code except 1 is logged and skipped.
                if (result.resultCode == -4) continue

                if (result.resultCode != 1) {
                    AppLogger.warn("Read error: ${result.resultCode}", "IgSerialPortManager")
                    continue
                }

                val data = result.data
                if (data != null && data.isNotEmpty()) {
                    val segment = buffer.append(String(data, 0, data.size, Charsets.UTF_8))
                    val chunk = manager.extractJsonSegment(segment.toString())
                    if (chunk != null) {
                        val (msg, chunkSize) = chunk
                        AppLogger.debug("IgSerialPortManager", "opc_ig receive : $msg")
                        // The second value is an exclusive end index counted from the buffer
                        // start, so this deletion also drops any stray text before the message.
                        buffer.delete(0, chunkSize)
                        if (!ResponseUtils.isSuccessResponse(msg)) {
                            manager.mutex.lock()
                            try {
                                // Every registered waiter receives the same message, and the list
                                // is emptied under the mutex so a timed-out sender removing itself
                                // cannot interleave.
                                for (item in manager.pendingResponses) {
                                    item.complete(msg)
                                }
                                manager.pendingResponses.clear()
                            } finally {
                                manager.mutex.unlock(null)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions raised after a cancel or disconnect are not logged.
                if (scope.isActive && manager.opened) {
                    AppLogger.warn("Reader error: ${e.message}", "IgSerialPortManager")
                }
            }
        }
        AppLogger.warn("Reader coroutine stopped", "IgSerialPortManager")
    }
}
