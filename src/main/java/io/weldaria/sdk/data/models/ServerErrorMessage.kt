/*
 * Holds a decoded server error; property names match the JSON keys as written, and each key is
 * required.
 */
package io.weldaria.sdk.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ServerErrorMessage(
    val code_text: String,
    val code: Int,
    val error: LocalizationField,
    val solution: LocalizationField,
    val level: MessageErrorLevel,
    val source: MessageErrorSource
)
