/*
 * Builds a GlobalAidlRequest and sends it as JSON through a PaymentProxy. The reply is parsed back
 * into a GlobalAidlResponse. sale and refund both go through sendRequest, which prepares the
 * proxy, builds and customizes the request, logs it, and then logs the response. paymentProxy must
 * be assigned before any call, or the lateinit access throws.
 */
package app.payment6

import app.keepalive.AppLogger
import app.payment7.PaymentProxy
import com.brarovik.payment.aidl.GlobalAidlRequest
import com.brarovik.payment.aidl.GlobalAidlResponse
import com.brarovik.util.GsonUtils
import com.brarovik.util.MMKVHelper
import java.math.BigDecimal

class StaffedPaymentHelper() {
    lateinit var paymentProxy: PaymentProxy
    companion object {
        /**
         * Receipts are always disabled. transAmount is left unset when totalAmount is null.
         */
        fun buildRequest(tradeType: String, totalAmount: BigDecimal?) = GlobalAidlRequest().apply {
            this.transType = tradeType
            this.enableReceipt = false
            totalAmount?.let { this.transAmount = it.toString() }
            // Reads the stored currency code, defaulting to 840 when the key is absent. A stored
            // -1 leaves currencyCode unset.
            val currencyCode = MMKVHelper.getInstance().getInt("CurrencyCode", 840)
            if (currencyCode != -1) {
                this.currencyCode = currencyCode.toString()
            }
        }



    }
    fun paymentProxy(): PaymentProxy = paymentProxy

    suspend fun sendRequest(
        tradeType: String,
        totalAmount: BigDecimal? = null,
        need8583Info: Boolean = false,
        setupReq: (GlobalAidlRequest.()->Unit)? = null
    ): GlobalAidlResponse {
        // preparePayment runs before the request is built, so every send is preceded by it.
        paymentProxy.preparePayment()

        // setupReq runs after buildRequest, so it can override any defaulted field.
        val req = buildRequest(tradeType, totalAmount).apply {
            setupReq?.invoke(this)
        }
        AppLogger.infoLog("request $tradeType: $req", "StaffedPaymentHelper")

        val jsonReq = GsonUtils.getInstance().toJson(req)
        // The cast throws ClassCastException if the proxy returns anything other than a String.
        val resString = paymentProxy.processPayment(jsonReq, need8583Info, true) as String
        val r = GsonUtils.getInstance().fromJson(
            resString,
            GlobalAidlResponse::class.java
        )
        AppLogger.infoLog("response $tradeType: $r", "StaffedPaymentHelper")
        return r
    }

    suspend fun sale(amount: BigDecimal?, tipAmount: BigDecimal?, rebateAmount: BigDecimal?, transScheme: String?): GlobalAidlResponse {
        // A blank transScheme keeps the request's default. rebateAmount is sent as
        // surchargeAmount.
        return sendRequest(GlobalAidlRequest.Purchase, totalAmount = amount, need8583Info = true, setupReq = {
            if (!transScheme.isNullOrBlank()) this.transScheme = transScheme
            tipAmount?.let { this.tipAmount = it.toString() }
            rebateAmount?.let { this.surchargeAmount = it.toString() }

        })
    }
    suspend fun refund(amount: BigDecimal?, rebateAmount: BigDecimal?, transScheme: String?): GlobalAidlResponse {
        return sendRequest(GlobalAidlRequest.Refund, totalAmount = amount, need8583Info = true, setupReq = {
            if (!transScheme.isNullOrBlank()) this.transScheme = transScheme
            rebateAmount?.let { this.surchargeAmount = it.toString() }
        })
    }

}
