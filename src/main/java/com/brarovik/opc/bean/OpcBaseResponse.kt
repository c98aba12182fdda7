/*
 * Generic envelope pairing a typed data payload with code, message and timestamp.
 */
package com.brarovik.opc.bean

data class OpcBaseResponse<T>(
    val code: Int,
    val msg: String,
    val data: T,
    val timestamp: String
)
