package com.brarovik.payment.tsm.model

import N3.b_2

/**
 * Every field is nullable and defaults to null, so any may be omitted.
 */
data class CancelResultDto(
    @b_2("timestamp")
    val timestamp: String? = null,
    @b_2("status")
    val status: Int? = null,
    @b_2("error")
    val error: String? = null,
    @b_2("message")
    val message: String? = null,
    @b_2("data")
    val data: CancelData? = null
)
