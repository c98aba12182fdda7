/*
 * Runs a suspending request block and logs its result with payload data masked. The log is
 * prefixed with the stored AIDL package name, and the result is returned unchanged.
 */
package app.payment7

import app.keepalive.AppLogger
import com.brarovik.util.MMKVHelper
import com.brarovik.util.SensitiveJsonUtil

/**
 * PaymentResponseLogger - 记录响应日志
 */
class PaymentResponseLogger(
    private val block: suspend () -> String
) {
    suspend fun invoke(): String {
        val packageName = MMKVHelper.getInstance().aidlPackage
        val result = block()
        AppLogger.infoLogTagged("$packageName payment response:\n${SensitiveJsonUtil.maskPayloadDataForLog(result)}", "PaymentProxy")
        return result
    }
}
