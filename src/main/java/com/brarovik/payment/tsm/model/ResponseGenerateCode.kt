/*
 * Immutable response holder with null defaults, whose error field may hold a value of any type.
 */
package com.brarovik.payment.tsm.model

data class ResponseGenerateCode(
    val data: Data? = null,
    val error: Any? = null,
    val message: String? = null,
    val timestamp: String? = null,
    val status: Int? = null
)
