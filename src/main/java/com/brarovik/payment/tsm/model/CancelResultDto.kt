/*
 * Outer envelope of a cancel reply: status fields plus the cancel payload, which Gson parses into
 * CancelData under the data key.
 */
package com.brarovik.payment.tsm.model

import com.google.gson.annotations.SerializedName

data class CancelResultDto(
    @SerializedName("timestamp")
    val timestamp: String? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("error")
    val error: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("data")
    val data: CancelData? = null
)
