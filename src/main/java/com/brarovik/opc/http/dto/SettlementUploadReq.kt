/*
 * Bundles one summary and its item list into a single upload request.
 */
package com.brarovik.opc.http.dto

import com.google.gson.annotations.SerializedName

data class SettlementUploadReq(
    val sn: String,
    val packageName: String,
    val summary: SettlementSummaryDto,
    @SerializedName("settlementList")
    val settlementList: List<SettlementItemDto>
)
