package com.brarovik.payment.tsm.model

import N3.b_2

/**
 * timestamp is a Long here, while Detail and CancelResultDto hold timestamp as a String.
 */
data class RequestCheckStatus(
    @b_2("app_code")
    var appCode: String? = null,
    @b_2("partner_trx_id")
    var partnerTrxId: String? = null,
    @b_2("terminal_code")
    var terminalCode: String? = null,
    @b_2("merchant_code")
    var merchantCode: String? = null,
    @b_2("timestamp")
    var timestamp: Long? = null
)
