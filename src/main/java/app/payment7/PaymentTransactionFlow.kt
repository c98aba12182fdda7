/*
 * Runs one payment transaction. It rescales the amount fields for the provider, stops kiosk mode
 * for most transaction types, wakes the screen and calls performPaymentInternal. It then lets the
 * test-payment manager replace the result and shows the final result. A null from the core call
 * ends the flow with null before preemption or display.
 */
package app.payment7

import app.keepalive.AppLogger
import com.brarovik.util.KioskManager
import com.brarovik.util.MMKVHelper
import com.brarovik.util.ScreenWakeUtil
import com.brarovik.util.StringUtil
import java.math.BigDecimal
import org.json.JSONObject

/**
 * PaymentTransactionFlow - 支付事务核心流程
 */
class PaymentTransactionFlow(
    private val json: JSONObject,
    private val proxy: PaymentProxy,
    private val request: String,
    private val state: PaymentSession?,
    private val signatureRequired: Boolean,
    private val extra: String
) {
    suspend operator fun invoke(): String? {
        val paymentMode = proxy.paymentMode()
        var amountScale = MMKVHelper.getInstance().getInt("AmountScale", 0)
        if (amountScale != 0 || paymentMode == PaymentProviderType.DEJAVOO) {
            // For DEJAVOO with no configured scale, the scale defaults to -100, so amounts are
            // divided by 100.
            if (paymentMode == PaymentProviderType.DEJAVOO && amountScale == 0) {
                amountScale = -100
            }
            AppLogger.debugLog("amountScale：$amountScale")

            for (amountField in listOf("TransAmount", "TaxAmount", "TipAmount", "OtherAmount")) {
                var amount = json.optString(amountField, "")
                // Missing or empty amount fields are skipped, so no field is added. Rescaled
                // values are written back as strings.
                if (StringUtil.isNotEmpty(amount)) {
                    if (amountScale != 0) {
                        // A negative scale divides by its absolute value and a positive one
                        // multiplies. For example, "1250" with -100 becomes 12.5, and with 10 it
                        // becomes 12500. A quotient with no exact decimal form throws
                        // ArithmeticException.
                        val amt = if (amountScale < 0) {
                            BigDecimal(amount).divide(BigDecimal(Math.abs(amountScale)))
                        } else {
                            BigDecimal(amount).multiply(BigDecimal(amountScale))
                        }
                        amount = amt.toString()
                    }
                    json.put(amountField, amount)
                }
            }
        }

        // 停止 Kiosk 模式
        val tt = JSONObject(request).optString("TransType")
        // TransType is read from the original request string. Query and POS-info requests leave
        // kiosk mode running.
        if (tt != "QueryTransaction" && tt != "GetPosInfo") {
            if (proxy.paymentMode() != PaymentProviderType.OPC_QR &&
                proxy.paymentMode() != PaymentProviderType.YUN_GUAN_JIA) {
                // Kiosk stops only when isDefault is false and OperatingMode is not 2. It also
                // needs UI takeover to be off, or the mode to be MINESEC.
                if (!MMKVHelper.getInstance().isDefault &&
                    MMKVHelper.getInstance().getInt("OperatingMode", 0) != 2 &&
                    (!MMKVHelper.getInstance().isOpcTakeoverUi || proxy.paymentMode() == PaymentProviderType.MINESEC)) {
                    KioskManager.completelyStopKiosk()
                }
            }
        }

        ScreenWakeUtil.wakeScreenIfOff()

        // 核心调用
        var result: String = proxy.performPaymentInternal(json) ?: return null

        // 测试模式特殊处理
        result = proxy.testPaymentManager.awaitPreempt(request, result, PaymentStepCallback(proxy, json, state))

        // 显示支付结果
        proxy.showPaymentResult(request, result, signatureRequired, extra, !(state?.cancelled == true))

        return result
    }
}
