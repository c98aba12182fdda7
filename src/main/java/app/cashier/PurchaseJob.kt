/*
 * Saves a cash purchase inside a Room database transaction and turns the saved record into the
 * purchase response, reusing the view model's tip, total, last response and stored currency code.
 */
package app.cashier

import androidx.room.withTransaction
import app.batch2.OpcDatabaseProvider
import app.batch2.SaveCashTransaction
import app.batch2.StaffedCashTransRecord
import com.brarovik.payment.aidl.GlobalAidlRequest
import com.brarovik.payment.aidl.GlobalAidlResponse
import com.brarovik.util.MMKVHelper
import java.math.BigDecimal

/**
 * Runs the cash purchase save in a database transaction and builds the purchase result from it.
 */
internal suspend fun StaffedViewModel.runOnThread(paymentParams: BigDecimal?): GlobalAidlResponse {
    val repo = staffedBatchTransRepository
    // If the save throws, Room rolls the transaction back and the exception propagates.
    // buildCashResponse then never runs.
    return OpcDatabaseProvider.getInstance().getDatabase(repo.context).withTransaction(
        SaveCashTransaction(
            repo,
            tipAmount,
            paymentParams,
            lastResponse,
            GlobalAidlRequest.Purchase,
            totalAmount,
            MMKVHelper.getInstance().getCurrencyCode().toString(), null
        ) as suspend () -> StaffedCashTransRecord
    ).let { buildCashResponse(GlobalAidlRequest.Purchase, it, paymentParams) }
}
