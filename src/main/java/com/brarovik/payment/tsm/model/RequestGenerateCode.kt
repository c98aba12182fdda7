/*
 * Mutable data class holding seven request fields, each nullable and defaulting to null until a
 * caller assigns it.
 */
package com.brarovik.payment.tsm.model

data class RequestGenerateCode(
    var amount: Int?=null,
    var app_code: String?=null,
    var merchant_code: String?=null,
    var partner_trx_id: String?=null,
    var payment_method: String?=null,
    var terminal_code: String?=null,
    var timestamp: Long?=null
)
