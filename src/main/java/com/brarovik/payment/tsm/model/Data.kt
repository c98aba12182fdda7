/*
 * Mutable payload whose detail starts as an empty Detail instead of null.
 */
package com.brarovik.payment.tsm.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike CancelData, amount is an Int here, so it holds values only up to 2147483647.
 */
data class Data(
    @SerializedName("response_code")
    var responseCode: String? = null,
    @SerializedName("detail")
    var detail: Detail? = Detail(),
    @SerializedName("index")
    var index: String? = null,
    @SerializedName("partner_trx_id")
    var partnerTrxId: String? = null,
    @SerializedName("amount")
    var amount: Int? = null
)
