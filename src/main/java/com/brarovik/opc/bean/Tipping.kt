/*
 * Serializable tip settings: option values, descriptions, an optional eligible amount, and whether
 * no tip is allowed.
 */
package com.brarovik.opc.bean

import java.io.Serializable
import java.math.BigDecimal

data class Tipping(
    val enable: Boolean,
    val type: String,
    val options: List<Long>,
    val descs: List<String>,
    val eligibleAmount: BigDecimal?,
    val allowNoTip: Boolean
) : Serializable
