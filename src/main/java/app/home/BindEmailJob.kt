/*
 * Binds an email address to the fragment's current order through the open API and reports the
 * result in a dialog. Both the normal path and the exception path end in a result dialog, and a
 * cancelled coroutine is the only case that shows none.
 */
package app.home

import com.brarovik.opc.R
import android.util.Log
import app.api.OpenApiClient
import app.dialog.ResultDialog
import com.brarovik.opc.bean.SenseTimeBaseResponse
import com.brarovik.opc.bean.SenseTimeBindEmailRequest
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun QrCodeFragment.bindEmail(
    apiService: OpenApiClient,
    baseUrl: String,
    email: String
) {
    var isSuccess = true
    try {
        val url = "$baseUrl/smart-pay/openapi/v1/pos/bind/email"
        val requestBody = SenseTimeBindEmailRequest(orderCode, email)
        val ret = apiService.post<SenseTimeBindEmailRequest, SenseTimeBaseResponse>(url, requestBody)
        if (ret.code == "0000") {
            // lastEmail changes on a "0000" code even when data is not true, so it can be updated
            // while the dialog reports failure.
            lastEmail = email
        }
        Log.i("QrCodeFragment", "bindEmail: $ret")
        if (ret.code != "0000") {
            isSuccess = false
        } else {
            // Success needs both the "0000" code and data that is exactly true; null or false data
            // counts as failure.
            val result = ret.data as Boolean?
            isSuccess = result == true
        }
        ResultDialog(requireContext(), R.style.BaseDialog).apply {
            success = isSuccess
        }.show()
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine stops without a dialog instead of being
        // treated as a failed request.
        if (e is CancellationException) throw e
        Log.i("QrCodeFragment", e.message ?: "")
        e.printStackTrace()
        isSuccess = false
        // Any other exception from the request or its result shows the failure dialog.
        ResultDialog(requireContext(), R.style.BaseDialog).apply {
            success = isSuccess
        }.show()
    }
}
