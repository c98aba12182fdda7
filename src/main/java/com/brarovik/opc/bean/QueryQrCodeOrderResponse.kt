/*
 * Describes a queried QR code order: identifiers, numeric state, amount as text with its
 * decimalPlaces, merchant logo and name, currency unit and symbol, and tranTime.
 */
package com.brarovik.opc.bean

data class QueryQrCodeOrderResponse(
    val mid: String,
    val paywizardId: String,
    val checkoutId: String,
    val transIndexCode: String,
    val state: Int,
    val amount: String,
    val decimalPlaces: Long,
    val mrtLogo: String,
    val mrtName: String,
    val currencyUnit: String,
    val currencySymbol: String,
    val tranTime: String
)
