/*
 * Fetches one order's detail for the polling loop and returns it only when the code is "0000" and
 * the order has at least one goods entry. Every other outcome, including a missing access token or
 * a thrown exception, yields null.
 */
package app.home

import android.util.Log
import app.api.OrderApiClient
import app.sensetime.SenseTimeModeManager
import com.brarovik.opc.bean.SenseTimeBaseResponse
import com.brarovik.opc.bean.SenseTimeOrder
import kotlin.jvm.internal.Ref

internal suspend fun fetchOrderDetail(
    apiService: OrderApiClient,
    orderCode: Ref.ObjectRef<String>
): SenseTimeOrder? {
    val baseUrl = SenseTimeModeManager.getBaseUrl()
    val accessToken = SenseTimeModeManager.fetchAccessToken()
    // No request is sent without a token; returning null lets the poller try again on its next
    // attempt.
    if (accessToken.isNullOrEmpty()) {
        Log.e("STOrderDetailWaitingFragment", "updateMode: access token error")
        return null
    }
    try {
        val url = "${baseUrl}/smart-openapi/openapi/order/detail/${orderCode.element}"
        val ret = apiService.get(url,accessToken)
        if (ret.code == "0000") {
            val order: SenseTimeOrder? = ret.data as SenseTimeOrder?
            if (order != null && !order.goodsInfoList.isNullOrEmpty()) {
                return ret.data as SenseTimeOrder?
            }
        }
    }catch (e: Exception) {
        // Errors are logged and swallowed, so one failed request does not end polling.
        Log.i("STOrderDetailWaitingFragment", e.message ?: "")
        e.printStackTrace()
    }
    return null
}
