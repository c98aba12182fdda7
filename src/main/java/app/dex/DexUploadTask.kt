/*
 * Reads one DEX round on demand, ignoring the enable flag, and uploads it with dexLogId.
 */
package app.dex

class DexUploadTask(private val dexLogId: Long?) {
    suspend fun run() {
        DexAuditManager.closeDevice()
        val result = DexAuditManager.readAuditRound(checkEnabled = false)
        DexAuditManager.uploadData(result.dexInfo, dexLogId)
    }
}
