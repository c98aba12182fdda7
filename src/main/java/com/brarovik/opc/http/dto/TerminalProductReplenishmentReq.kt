/*
 * Request body whose only content is a required timestamp value.
 */
package com.brarovik.opc.http.dto

data class TerminalProductReplenishmentReq(
    val timestamp: Long,
)
