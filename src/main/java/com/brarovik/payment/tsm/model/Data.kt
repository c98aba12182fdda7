package com.brarovik.payment.tsm.model

import N3.b_2

/**
 * Fields are mutable, and detail defaults to a new empty Detail rather than null.
 */
data class Data(
    @b_2("response_code")
    var responseCode: String? = null,
    @b_2("detail")
    var detail: Detail? = Detail(),
    @b_2("index")
    var index: String? = null,
    @b_2("partner_trx_id")
    var partnerTrxId: String? = null,
    @b_2("amount")
    var amount: Int? = null
)
