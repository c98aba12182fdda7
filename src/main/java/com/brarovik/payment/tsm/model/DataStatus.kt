/*
 * Status payload keyed by its camelCase property names, with a CheckStatusDetail nested under
 * detail.
 */
package com.brarovik.payment.tsm.model

data class DataStatus(
    val merchantCode: String? = null,
    val amount: Int? = null,
    val terminalCode: String? = null,
    val appCode: String? = null,
    val status: String? = null,
    val detail: CheckStatusDetail? = null
)
