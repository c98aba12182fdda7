/*
 * Carries the two required, non-null codes that a refund request sends.
 */
package com.brarovik.opc.http.dto

data class QrRefundReq(
    val transIndexCode: String,
    val oriTransIndexCode: String,
)
