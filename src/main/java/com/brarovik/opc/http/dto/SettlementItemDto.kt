/*
 * Describes one settlement entry; each field defaults to null and can be left out.
 */
package com.brarovik.opc.http.dto

data class SettlementItemDto(
    val amount: Long? = null,
    val transId: String? = null,
    val tranTime: String? = null,
    val transType: String? = null,
    val cardType: String? = null
)
