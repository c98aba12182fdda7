/*
 * Sends previousRequest to paymentProxy.startTransaction and parses the String it returns into a
 * GlobalAidlResponse with sessionLock.fromJson.
 */
package app.transaction

import com.brarovik.payment.aidl.GlobalAidlResponse

internal suspend fun MdbTransProcessor.parseResponse(previousRequest: String): GlobalAidlResponse {
    val result = paymentProxy.startTransaction(previousRequest) as String
    return MdbTransProcessor.sessionLock.fromJson(result, GlobalAidlResponse::class.java)
}
