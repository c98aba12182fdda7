/*
 * Nested detail holding a url and a timestamp string, both nullable.
 */
package com.brarovik.payment.tsm.model

import com.google.gson.annotations.SerializedName

data class Detail(
    @SerializedName("url")
    var url : String? = null,
    @SerializedName("timestamp")
    var timestamp : String? = null
)
