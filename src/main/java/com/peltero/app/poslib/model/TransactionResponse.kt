/*
 * Immutable, Java-serializable record of one transaction result, with identifiers, card details,
 * merchant data and a BigDecimal total.
 */
package com.peltero.app.poslib.model

import java.io.Serializable
import java.math.BigDecimal

/**
 * Only the four card-related fields are nullable, defaulting to null so callers may omit them;
 * every other field is required.
 */
data class TransactionResponse(
    val tranId: String,
    val trace: String,
    val rrn: String,
    val tranType: String,
    val tranStatus: String,
    val approvalCode: String,
    val paymentMethod: String,
    val cardData: CardData? = null,
    val entryMode: String? = null,
    val maskedAccount: String? = null,
    val cvmPerformed: String? = null,
    val acqMid: String,
    val acqTid: String,
    val posMessageId: String,
    val mchAddress: String,
    val mchName: String,
    val totalAmount: BigDecimal,
    val createByName: String,
    val createdAt: String,
    val updatedAt: String
) : Serializable
