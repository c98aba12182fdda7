package com.peltero.app.poslib.model

import java.io.Serializable
import java.math.BigDecimal

/**
 * Each request carries a fixed name chosen by its subtype: requests without data are singleton
 * objects, and the rest are data classes compared by value. Because the base type is Serializable,
 * every field type (for example PreferredInstrument) must also be serializable for a request to
 * serialize.
 */
sealed class PosRequest(val name: String) : Serializable {
    object EnquiryDeviceStatus : PosRequest("ENQUIRY_STATUS")
    object EnquiryBTStatus : PosRequest("ENQUIRY_BLUETOOTH_CONNECT_STATUS")
    data class EnquiryTranStatus(val orgTranId: String) : PosRequest("ENQUIRY_TRANSACTION_STATUS")
    data class EnquiryTranStatusWithMessageId(val posMessageId: String) : PosRequest("ENQUIRY_TRANSACTION_STATUS_WITH_MESSAGE_ID")
    object ReloadConfiguration : PosRequest("RELOAD_CONFIGS")
    data class Activation(val activationCode: String) : PosRequest("ACTIVATION")
    /**
     * The message id is optional and defaults to null.
     */
    data class Settlement(val posMessageId: String? = null) : PosRequest("SETTLEMENT")
    object Cancel : PosRequest("CANCEL")
    object WarmUp : PosRequest("WARM_UP")

    /**
     * The private constructor lets only the nested subtypes below extend Transaction, so its names
     * are limited to these five.
     */
    sealed class Transaction private constructor(name: String) : PosRequest(name) {
        /**
         * Sale defaults autoDismissResult to true, while Auth defaults it to false.
         */
        data class Sale(
            val amount: BigDecimal,
            val description: String? = null,
            val posMessageId: String? = null,
            val autoDismissResult: Boolean = true,
            val preferredInstrument: PreferredInstrument? = null,
            val qrPaymentMethods: QRPaymentMethods? = null
        ) : Transaction("SALE")

        data class Auth(
            val amount: BigDecimal,
            val description: String? = null,
            val posMessageId: String? = null,
            val autoDismissResult: Boolean = false
        ) : Transaction("AUTH")

        data class AuthCompletion(
            val orgTranId: String,
            val amount: BigDecimal,
            val posMessageId: String? = null
        ) : Transaction("AUTH_COMP")

        /**
         * Void and Refund have no default for adminPwd, so every caller must pass it along with
         * the original transaction id.
         */
        data class Void(
            val orgTranId: String,
            val posMessageId: String? = null,
            val adminPwd: String
        ) : Transaction("VOID")

        data class Refund(
            val orgTranId: String,
            val posMessageId: String? = null,
            val adminPwd: String
        ) : Transaction("REFUND")
    }
}
