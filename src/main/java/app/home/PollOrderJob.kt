/*
 * Polls order detail every two seconds for up to the configured duration. It then passes the
 * result, which is null on timeout, together with the order code to OpenOrderFragmentCoroutine on
 * the main dispatcher.
 */
package app.home

import app.api.OrderApiClient
import app.api.ApiClientFactory as RetrofitClient
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun StOrderDetailWaitingFragment.pollOrder(
    pollingDuration: Int,
    orderCode: Ref.ObjectRef<String>
) {
    val apiService = RetrofitClient.createService(OrderApiClient::class.java)
    val order = pollOrderDetail(pollingDuration, 2000L) {
        fetchOrderDetail(apiService, orderCode)
    }
    withContext(Dispatchers.Main, OpenOrderFragmentCoroutine(this, order, orderCode, null) as suspend CoroutineScope.() -> Any?)
}
