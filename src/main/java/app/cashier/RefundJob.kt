/*
 * Saves a cash refund in a Room database transaction and builds the refund response from the saved
 * record.
 */
package app.cashier

import androidx.room.withTransaction
import app.batch2.OpcDatabaseProvider
import app.batch2.SaveCashTransaction
import app.batch2.StaffedCashTransRecord
import com.brarovik.payment.aidl.GlobalAidlRequest
import com.brarovik.payment.aidl.GlobalAidlResponse
import com.brarovik.util.MMKVHelper

internal suspend fun StaffedViewModel.runOnThread(): GlobalAidlResponse {
    val repo = staffedBatchTransRepository
    // Unlike the purchase path, null goes in for payment parameters to both the save and the
    // response. A failed save rolls back and skips the response.
    return OpcDatabaseProvider.getInstance().getDatabase(repo.context).withTransaction(
        SaveCashTransaction(
            repo,
            tipAmount,
            null,
            lastResponse,
            GlobalAidlRequest.Refund,
            totalAmount,
            MMKVHelper.getInstance().getCurrencyCode().toString(), null
        ) as suspend () -> StaffedCashTransRecord
    ).let { buildCashResponse(GlobalAidlRequest.Refund, it, null) }
}
