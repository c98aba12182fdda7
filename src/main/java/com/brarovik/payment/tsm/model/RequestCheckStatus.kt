/*
 * Mutable status-check request whose fields can be set one by one before Gson writes them under
 * snake_case JSON keys.
 */
package com.brarovik.payment.tsm.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike the string timestamps in the reply models, timestamp here is a Long.
 */
data class RequestCheckStatus(
    @SerializedName("app_code")
    var appCode: String? = null,
    @SerializedName("partner_trx_id")
    var partnerTrxId: String? = null,
    @SerializedName("terminal_code")
    var terminalCode: String? = null,
    @SerializedName("merchant_code")
    var merchantCode: String? = null,
    @SerializedName("timestamp")
    var timestamp: Long? = null
)
