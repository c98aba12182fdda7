/*
 * Generic envelope pairing code, msg and traceId with a nullable T payload.
 */
package com.brarovik.opc.bean

data class SenseTimeBaseResponse<T>(
    val code: String,
    val msg: String,
    val data: T?,
    val traceId: String
)
