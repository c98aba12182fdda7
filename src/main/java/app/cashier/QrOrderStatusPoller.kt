/*
 * Creates the QR code API from the shared Retrofit client when needed, then polls the order for
 * the view model's clientId, setting busy to true once the order reports state 2.
 */
package app.cashier

import android.util.Log
import app.api.ApiClientFactory
import com.brarovik.opc.bean.QueryQrCodeOrderRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import opc.api.QrCodeApi

// Queries the QR order every 5 seconds until it reaches state 2 or the scope is no longer active.
internal class QrOrderStatusPoller(private val viewModel: PaymentViewModel) {

    suspend fun execute(scope: CoroutineScope) {
        // The config is also rebuilt when it exists but the shared Retrofit client is still null.
        if (viewModel.config == null || ApiClientFactory.retrofit == null) {
            if (ApiClientFactory.retrofit == null) ApiClientFactory.initRetrofit()
            viewModel.config = ApiClientFactory.retrofit.create(QrCodeApi::class.java)
        }
        while (scope.isActive) {
            try {
                val config = viewModel.config!!
                // clientId must already be set; if it is null, the `!!` throws and the catch below
                // logs the failure.
                val clientId = viewModel.clientId!!
                val queryResult = config.queryQrCodeOrder(QueryQrCodeOrderRequest(clientId))

                val data = queryResult.data
                // Null data or any other state waits 5 seconds and queries again.
                if (data != null && data.state == 2) {
                    viewModel.busy.value = true
                    break
                }

                delay(5000L)
            } catch (e: Exception) {
                // A failed query is retried right away.
                Log.e("StaffedQrPayViewModel", "loopScanResult: " + e.message)
                e.printStackTrace()
            }
        }
    }

}
