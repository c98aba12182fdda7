/*
 * A merchant and terminal identity with a last timestamp, all nullable; BusyRespContent can embed
 * it.
 */
package com.brarovik.opc.serial.bean

data class LastPosInfoResponse(
    val MID: String?,
    val MerchantName: String?,
    val TID: String?,
    val LastTimestamp: String?,

    )
