package app.animation2

import android.util.Log
import app.api.ApiClientFactory
import app.api.OpenApiClient
import app.dialog.ResultDialog
import app.home.OrderDetailFragment
import com.brarovik.opc.R
import com.brarovik.opc.bean.SenseTimeBindEmailRequest
import com.brarovik.util.MMKVHelper
import kotlin.coroutines.cancellation.CancellationException

/**
 * Binds the email typed on the order page to its order (ResultCallback kind 19), as the receipt
 * countdown page does through bindEmail: the server is picked by senseTimeUrlType as there; a
 * bound email is kept as the page's lastEmail and offered the next time; a dialog shows the result.
 */
internal suspend fun bindOrderEmail(fragment: OrderDetailFragment, email: String) {
    val client = ApiClientFactory.createService(OpenApiClient::class.java) as OpenApiClient
    val baseUrl = when (MMKVHelper.getInstance().getInt("senseTimeUrlType")) {
        1 -> "https://test.gateway.example/api"
        2 -> "https://api-prod.kiosk.example"
        3 -> "https://api-test.kiosk.example"
        else -> "https://api.kiosk-main.example"
    }
    var result = true
    try {
        val resp = client.bindEmail(baseUrl + "/smart-pay/openapi/v1/pos/bind/email", SenseTimeBindEmailRequest(fragment.orderCode, email))
        if (resp.code == "0000") {
            fragment.lastEmail = email
        }
        // Success needs both code "0000" and data exactly true.
        if (resp.code != "0000" || (resp.data as Boolean?) != true) {
            result = false
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.i("OrderDetailFragment", e.message ?: "")
        result = false
    }
    ResultDialog(fragment.requireContext(), R.style.DialogCenterTransparentTheme).apply { success = result }.show()
}
