/*
 * Holds a generated QR code's string together with its order identifiers and amount.
 */
package com.brarovik.opc.bean

data class GenerateQrCodeResponse(
    val mid: String,
    val paywizardId: String,
    val checkoutId: String,
    val transIndexCode: String,
    val qrCode: String,
    val amount: String
)
