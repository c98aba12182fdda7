package app.payment7

import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * PaymentStepCallback - 传给 awaitPreempt 的支付回调
 */
class PaymentStepCallback(
    private val proxy: PaymentProxy,
    private val requestJson: JSONObject,
    private val state: Ref.ObjectRef<KeyHolder?>
) {
    /**
     * Runs performPaymentInternal again with the same request JSON whenever awaitPreempt calls it.
     */
    suspend operator fun invoke(): String {
        return proxy.performPaymentInternal(requestJson)
    }
}
