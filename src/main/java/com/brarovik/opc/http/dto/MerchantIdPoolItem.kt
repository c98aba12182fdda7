/*
 * One merchant pool entry; every field is nullable and defaults to null.
 */
package com.brarovik.opc.http.dto

data class MerchantIdPoolItem(
    var channelTypeId: String? = null,
    var channelTypeName: String? = null,
    var mid: String? = null,
    var packageName: String? = null,
)
