/*
 * Builds a signed QR-code request for the payment amount and, when the response holds a QR code
 * whose query has a checkoutId, stores both on the view model and launches the follow-up coroutine
 * in the view model's scope as loadJob. When the response lacks a usable code or checkoutId, or an
 * exception other than cancellation is thrown, it shows a toast and sets ready to true.
 * Cancellation is rethrown unchanged, and session is cleared on every exit.
 */
package app.cashier

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.keepalive.MoneyUtils
import com.brarovik.opc.bean.GenerateQrCodeRequest
import com.brarovik.util.ToastUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.UUID

// Requests a QR code for the payment, keeps it with its checkout id and starts the follow-up job; signals ready when that fails.
internal class GenerateQrCodeTask(private val merchantId: String?, private val viewModel: PaymentViewModel, private val amount: String, private val token: String?, private val storeId: String?) {
    suspend fun execute(scope: CoroutineScope) {
        try {
            try {
                // A null merchantId, serial, token or storeId makes a `!!` throw, which the
                // generic catch turns into a toast plus ready.
                val merchant = merchantId!!
                // Joins the millisecond clock and a random UUID, so two requests in the same
                // millisecond still get different ids.
                val sb = "" + System.currentTimeMillis() + UUID.randomUUID()
                val requestId = sb
                val deviceSN = MoneyUtils.getSystemProperty("ro.serialno")!!
                val timezoneOffset = 480
                val requestBody = GenerateQrCodeRequest(
                    merchant,
                    requestId,
                    "PAYWIZARD_APM",
                    amount,
                    "USD",
                    null,
                    null,
                    null,
                    null,
                    deviceSN
                )
                val service = viewModel.config
                // Without a config no request is sent and the null response falls through to the
                // error toast.
                val response = if (service != null) {
                    val signature = PaymentViewModel.hmacSign(viewModel, requestBody, merchant, token!!)
                    service.generateQrCode(requestBody, signature, storeId!!)
                } else {
                    null
                }
                Log.i("StaffedQrPayViewModel", "generateQrCode: $response")
                if (response != null && response.code == 200 && !TextUtils.isEmpty(response.data?.qrCode)) {
                    val qrCode = response.data!!.qrCode
                    viewModel.qrContent = qrCode
                    val parsed = if (qrCode != null) Uri.parse(qrCode) else null
                    // A code whose query contains checkoutId=abc yields "abc"; without that
                    // parameter clientId is set to null and the error path runs.
                    val qrCodeParsed: String? = parsed?.getQueryParameter("checkoutId")
                    viewModel.clientId = qrCodeParsed
                    if (viewModel.qrContent != null && qrCodeParsed != null) {
                        // If the caller's scope is no longer active, this returns without a toast
                        // and without setting ready.
                        if (scope.isActive) {
                            // Launched in viewModelScope rather than the caller's scope, so the
                            // job outlives the caller and is kept in loadJob.
                            viewModel.loadJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                                QrCodeCoroutine(viewModel, null).invoke(this, null)
                            }
                        }
                        return
                    }
                }
                ToastUtil.show("Get Qr Code Error!")
                viewModel.ready.value = true
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.i("StaffedQrPayViewModel", e.message ?: "")
                e.printStackTrace()
                ToastUtil.show(e.message)
                viewModel.ready.value = true
            }
        } finally {
            viewModel.session = null
        }
    }
}
