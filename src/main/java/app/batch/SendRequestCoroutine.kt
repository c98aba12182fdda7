/*
 * Writes one request to the device as UTF-8 and waits for the reader loop to deliver a reply. The
 * outcome is returned as a Result.
 */
package app.batch

import app.keepalive.AppLogger

/**
 * 发送请求并等待串口响应
 */
class SendRequestCoroutine(
    private val manager: SerialPortManager,
    private val request: String,
    private val timeoutMs: Long
) {
    suspend fun run(): Result<String> {
        val dev = manager.device
        return if (dev != null && manager.opened) {
            AppLogger.debug("IgSerialPortManager", "opc_ig send : $request")
            try {
                val bytes = request.toByteArray(Charsets.UTF_8)
                dev.write(bytes, 0, bytes.size)
                // -1 表示不限时等待
                val response = if (timeoutMs == -1L) {
                    manager.awaitPendingResponse()
                } else {
                    manager.awaitResponseWithTimeout(timeoutMs)
                }
                Result.success(response)
            } catch (e: Exception) {
                AppLogger.error("IgSerialPortManager", "Send/receive error: ${e.message}", e)
                Result.failure(e)
            }
        } else {
            Result.failure(Exception("Serial port not initialized or not opened"))
        }
    }
}
