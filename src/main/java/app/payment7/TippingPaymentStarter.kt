/*
 * Wakes the screen and passes the amount, currency and tip settings to
 * TipCollectionCoordinator.collectTipAndPay, returning its result.
 */
package app.payment7

import app.tip.TipCollectionCoordinator
import com.brarovik.opc.bean.Tipping
import com.brarovik.util.ScreenWakeUtil
import org.json.JSONObject

/**
 * TippingPaymentStarter - 启动小费支付流程
 */
class TippingPaymentStarter(
    private val json: JSONObject,
    private val tipping: Tipping?
) {
    suspend fun invoke(): String {
        ScreenWakeUtil.wakeScreenIfOff()
        // An empty CurrencyCode becomes null. Tipping is passed only when its enable flag is true,
        // otherwise null.
        return TipCollectionCoordinator.collectTipAndPay(
            json.optString("TransAmount"),
            json.optString("CurrencyCode").ifEmpty { null },
            tipping.takeIf { it?.enable == true }
        )
    }
}
