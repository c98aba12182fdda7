/*
 * Uploads settlement data from an AIDL response under the fixed source tag "Settle" through
 * SettlementUploader.uploadFromResponse. Any Exception thrown by that upload is caught and logged
 * instead of propagating.
 */
package app.settlement

import com.brarovik.payment.aidl.GlobalAidlResponse
import app.keepalive.AppLogger

internal class AidlSettlementUpload(
    private val response: GlobalAidlResponse,
    private val aidlPackage: String,
) {

    private val source = "Settle"

    suspend fun run() {
        try {
            SettlementUploader.uploadFromResponse(response, aidlPackage, source)
        } catch (e: Exception) {
            AppLogger.errorLogWithThrowable(
                "SettlementUpload",
                "uploadFromAidlResponseAsync failed source=$source",
                e
            )
        }
    }
}
