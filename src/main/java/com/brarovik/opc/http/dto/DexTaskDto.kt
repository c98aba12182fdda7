/*
 * Task record whose fields are all nullable and default to null.
 */
package com.brarovik.opc.http.dto

data class DexTaskDto(
    val id: Long? = null,
    val useFlag: Int? = null,
    val scheduleMode: Int? = null,
    val ruleInfo: String? = null
)
