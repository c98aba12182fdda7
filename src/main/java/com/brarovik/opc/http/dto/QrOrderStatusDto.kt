/*
 * Read-only status of a QR order; each field may be null.
 */
package com.brarovik.opc.http.dto

data class QrOrderStatusDto (
    val checkoutId: String?,
    val transIndexCode: String?,
    val status: String?
)
