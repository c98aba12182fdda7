/*
 * Immutable QR request fields: payer contacts, mid, currency and amount as text.
 */
package com.brarovik.opc.http.dto

/**
 * Only the identification fields default to null; all others are required.
 */
data class QrCodeReq(
    val scanChannel: String,
    val amount: String,
    val mid: String,
    val transIndexCode: String,
    val payerName: String,
    val payerEmail: String,
    val payerMobile: String,
    val currency: String,
    val goodTitle: String,
    val identificationType: String? = null,
    val identificationNumber: String? = null,
    val sn: String
)
