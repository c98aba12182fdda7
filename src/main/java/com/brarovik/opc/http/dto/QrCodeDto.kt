/*
 * Mutable holder of a QR checkout result; every field nullable.
 */
package com.brarovik.opc.http.dto

data class QrCodeDto (
    var checkoutId: String?,
    var transIndexCode: String?,
    var qrCode: String?,
    var thirdOrderId: String?
)
