/*
 * Payload of a cancel reply, where Gson maps each snake_case JSON key to a nullable property.
 */
package com.brarovik.payment.tsm.model

import com.google.gson.annotations.SerializedName

/**
 * Keys missing from the JSON leave their field null.
 */
data class CancelData(
    @SerializedName("response_code")
    val responseCode: String? = null,
    @SerializedName("detail")
    val detail: String? = null,
    @SerializedName("index")
    val index: String? = null,
    @SerializedName("partner_trx_id")
    val partnerTrxId: String? = null,
    @SerializedName("amount")
    val amount: Long? = null
)
