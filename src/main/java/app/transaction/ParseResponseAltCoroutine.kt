/*
 * Sends previousRequest to the payment proxy's startTransaction and parses the returned string
 * into a GlobalAidlResponse using sessionLock.fromJson.
 */
package app.transaction

import com.brarovik.payment.aidl.GlobalAidlResponse

internal suspend fun MdbTransProcessor.parseResponseAlt(
    previousRequest: String
): GlobalAidlResponse {
    val qrString = paymentProxy.startTransaction(previousRequest) as String
    return MdbTransProcessor.sessionLock.fromJson(qrString, GlobalAidlResponse::class.java)
}
