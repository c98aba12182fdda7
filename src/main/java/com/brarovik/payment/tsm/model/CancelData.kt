package com.brarovik.payment.tsm.model

import N3.b_2

/**
 * Every field defaults to null, and amount is a Long here, unlike Data.
 */
data class CancelData(
    @b_2("response_code")
    val responseCode: String? = null,
    @b_2("detail")
    val detail: String? = null,
    @b_2("index")
    val index: String? = null,
    @b_2("partner_trx_id")
    val partnerTrxId: String? = null,
    @b_2("amount")
    val amount: Long? = null
)
