package app.cashier

import com.brarovik.payment.aidl.GlobalAidlRequest
import com.brarovik.payment.aidl.GlobalAidlResponse

/**
 * Sends a read-card request, reports the outcome, and returns the raw aidl response.
 */
internal suspend fun StaffedViewModel.runReadCardOnThread(): GlobalAidlResponse {
    val response = staffedPaymentHelper.sendRequest(GlobalAidlRequest.ReadCard, null, true)
    // A null respDesc is reported as an empty string. The response is returned whatever
    // transResult is.
    reportResult(response.respDesc ?: "", response.transResult)
    return response
}
