/*
 * Summarises a settlement batch, keeping debit and credit counts apart from their amounts; every
 * field defaults to null, so a partial summary is allowed.
 */
package com.brarovik.opc.http.dto

data class SettlementSummaryDto(
    val mid: String? = null,
    val tid: String? = null,
    val batchId: String? = null,
    val currencyCode: String? = null,
    val debitTotalCount: Int? = null,
    val debitTotalAmount: Long? = null,
    val creditTotalCount: Int? = null,
    val creditTotalAmount: Long? = null,
    val settleStatus: String? = null
)
