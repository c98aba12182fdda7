/*
 * Holds one refund result, with every field nullable and without a default, so each value must be
 * passed even when it is null.
 */
package com.brarovik.opc.http.dto

data class QrRefundDto(
    val refundStatus: Int?,
    val refundAmount: Double?,
    val checkoutId: String?,
    val transIndexCode: String?,
    val oriCheckoutId: String?,
    val oriTransIndexCode: String?,
    val refundTime: String?,
)
