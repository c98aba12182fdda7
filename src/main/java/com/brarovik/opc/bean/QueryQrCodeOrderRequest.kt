/*
 * Query request carrying a checkoutId, which is private and unreadable from outside.
 */
package com.brarovik.opc.bean

data class QueryQrCodeOrderRequest(
    private val checkoutId: String
)
