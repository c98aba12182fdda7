package com.brarovik.payment.tsm.model

import N3.b_2

/**
 * Data's default detail is this class with both fields left null.
 */
data class Detail(
    @b_2("url")
    var url : String? = null,
    @b_2("timestamp")
    var timestamp : String? = null
)
