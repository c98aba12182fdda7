/*
 * Groups language configs, mode, logo, currency symbol and polling duration; only mode is
 * non-null.
 */
package com.brarovik.opc.bean

data class SenseTimeConfig(
    val config: List<SenseTimeLanguageConfig>?,
    val mode: String,
    val logo: String?,
    val currencySymbol: String?,
    val orderPollingDuration: Int?
)
