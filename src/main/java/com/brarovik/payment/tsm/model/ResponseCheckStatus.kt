/*
 * Immutable response holder whose five fields all default to null when no value is supplied.
 */
package com.brarovik.payment.tsm.model

data class ResponseCheckStatus(
    val data: DataStatus? = null,
    val error: String? = null,
    val message: String? = null,
    val timestamp: String? = null,
    val status: Int? = null
)
