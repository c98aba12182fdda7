/*
 * Holds the serial-link state shared by the service, the reader and the senders: the device, the
 * opened flag, the reader job and the deferreds waiting for a reply. A sender registers a deferred
 * under the mutex and awaits it. The reader completes and clears all registered deferreds, and a
 * sender that times out removes its own entry.
 */
package app.batch

import android.content.Context
import com.meltatia.serialport.SerialPortDevice
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * SerialPortManager - 串口管理类
 * 使用 MeltaTia SDK 直接与 opc_ig 进行串口通信
 *
 * 🔑 核心功能:
 * 1. 通过串口发送/接收数据
 * 2. 互斥锁保护等待中的响应列表
 * 3. 超时处理
 */
class SerialPortManager(val context: Context) {

    var device: SerialPortDevice? = null
    var opened = false
    /**
     * SupervisorJob keeps a failing child, such as the reader, from cancelling the whole scope.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    val pendingResponses = ArrayList<CompletableDeferred<String>>()
    val mutex = Mutex()
    var readerJob: Job? = null

    /**
     * 从缓冲区中提取一条完整报文，返回报文及其结束位置
     */
    internal fun extractJsonSegment(buffer: String): Pair<String, Int>? {
        // Text that contains '@' is taken from the '@' to the last '}', so "xx@{a}{b}" gives
        // ("@{a}{b}", 9). Without an '@', braces are depth-counted from the first '{', so
        // "ab{x{y}}z" gives ("{x{y}}", 8). A null result means more bytes are needed.
        val atIndex = buffer.indexOf('@')
        return if (atIndex >= 0) {
            val startIndex = buffer.indexOf('{', atIndex)
            val endIndex = buffer.lastIndexOf('}')
            if (startIndex == -1 || endIndex == -1 || endIndex < startIndex) {
                null
            } else {
                val endIndexExclusive = endIndex + 1
                buffer.substring(atIndex, endIndexExclusive) to endIndexExclusive
            }
        } else {
            val startIndex = buffer.indexOf('{')
            if (startIndex < 0) null
            else {
                var depth = 0
                var i = startIndex
                while (i < buffer.length) {
                    val char = buffer[i]
                    if (char == '{') depth++
                    else if (char == '}') {
                        depth--
                        if (depth == 0) {
                            val endIndexExclusive = i + 1
                            return buffer.substring(startIndex, endIndexExclusive) to endIndexExclusive
                        }
                    }
                    i++
                }
                null
            }
        }
    }

    /**
     * 发送请求并等待响应
     */
    suspend fun sendRequest(req: String, timeoutMs: Long): Result<String> {
        return withContext(Dispatchers.IO) {
            SendRequestCoroutine(this@SerialPortManager, req, timeoutMs).run()
        }
    }

    suspend fun awaitPendingResponse(): String {
        val pending = CompletableDeferred<String>()
        mutex.lock()
        try {
            pendingResponses.add(pending)
        } finally {
            mutex.unlock()
        }
        // Has no time limit: it waits until the reader delivers a message or the coroutine is
        // cancelled.
        return pending.await()
    }

    suspend fun awaitResponseWithTimeout(timeoutMs: Long): String {
        val pending = CompletableDeferred<String>()
        mutex.lock()
        try {
            pendingResponses.add(pending)
        } finally {
            mutex.unlock()
        }
        return try {
            withTimeout(timeoutMs) { AwaitResponseCoroutine(pending).run() }
        } catch (_: TimeoutCancellationException) {
            mutex.lock()
            try {
                pendingResponses.remove(pending)
            } finally {
                mutex.unlock()
            }
            throw Exception("Response timeout, timeout: ${timeoutMs}ms")
        }
    }
}
