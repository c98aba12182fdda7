/*
 * Binds an email address to the fragment's current order and shows a ResultDialog with the
 * outcome. It builds a request from fragment.orderCode and the email and posts it through the
 * client to the base URL joined with a fixed bind path. Any thrown exception except cancellation
 * ends in a failure dialog.
 */
package app.home

import android.util.Log
import app.dialog.ResultDialog
import app.api.OpenApiClient
import com.brarovik.opc.R
import com.brarovik.opc.bean.SenseTimeBindEmailRequest
import kotlin.coroutines.cancellation.CancellationException

suspend fun bindEmail(
    client: OpenApiClient,
    baseUrl: String,
    fragment: ReceiptCountdownFragment,
    email: String
) {
    // Starts as true and is cleared only when the response check below fails.
    var result = true
    try {
        val req = SenseTimeBindEmailRequest(fragment.orderCode, email)
        val resp = client.bindEmail(baseUrl + "/smart-pay/openapi/v1/pos/bind/email", req)
        // The email is saved on the fragment whenever the code is "0000", even if data then makes
        // the dialog report failure.
        if (resp.code == "0000") {
            fragment.email = email
        }
        Log.i("QrCodeFragment", "bindEmail: $resp")
        // Success needs both code "0000" and data equal to true; null or non-Boolean-true data
        // counts as failure.
        if (resp.code != "0000" || (resp.data as Boolean?) != true) {
            result = false
        }
        ResultDialog(fragment.requireContext(), R.style.DialogCenterTransparentTheme)
            .apply { success = result }
            .show()
    } catch (e: Exception) {
        // Rethrowing lets coroutine cancellation propagate instead of showing a failure dialog.
        if (e is CancellationException) throw e
        Log.i("QrCodeFragment", e.message ?: "")
        e.printStackTrace()
        ResultDialog(fragment.requireContext(), R.style.DialogCenterTransparentTheme)
            .apply { success = false }
            .show()
    }
}
