/*
 * Builds a settlement upload request from an AIDL response and posts it as JSON over HTTP.
 * uploadFromResponse maps the batch summary and item list into DTOs, resolves the package name and
 * SN, and serializes once. It then calls uploadSettlement, and after a failure it waits 300
 * seconds and sends the same JSON one more time. uploadSettlement makes a blocking HTTP call and
 * reports success as a Boolean, logging failures instead of throwing.
 */
package app.settlement

import app.api.ApiClientFactory
import app.keepalive.AppLogger
import com.brarovik.opc.http.dto.SettlementItemDto
import com.brarovik.opc.http.dto.SettlementSummaryDto
import com.brarovik.opc.http.dto.SettlementUploadReq
import com.brarovik.payment.aidl.GlobalAidlResponse
import com.brarovik.util.GsonUtils
import com.brarovik.util.MMKVHelper
import kotlinx.coroutines.delay
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

object SettlementUploader {

    /** @return HTTP 请求成功时返回 true */
    @JvmStatic
    fun uploadSettlement(
        json: String,
        label: String,
        source: String,
    ): Boolean {
        // Tag for log lines: source "Settle" with label "first" gives "Settle-first", and an empty
        // source leaves only the label.
        val tag = if (source.isEmpty()) label else "$source-$label"
        return try {
            val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
            val body = json.toRequestBody(mediaType)
            // execute() is the blocking call: it returns only after the HTTP exchange completes or
            // throws.
            val response = ApiClientFactory.createHttpApi().uploadSettlementInfo(body).execute()
            // Any non-2xx status counts as failure. A 2xx response counts as success even when
            // bean.code reports an error, because only the HTTP status is checked.
            if (!response.isSuccessful) {
                AppLogger.errorLogTagged(
                    "uploadSettlementInfo[$tag] http=${response.code()} " +
                            "error=${response.errorBody()?.string()}",
                    "SettlementUpload",
                )
                return false
            }
            val bean = response.body()
            AppLogger.debugLogTagged(
                "SettlementUpload",
                "uploadSettlementInfo[$tag] ok code=${bean?.code} msg=${bean?.msg}",
            )
            true
        } catch (e: Exception) {
            AppLogger.errorLogWithThrowable(
                "SettlementUpload",
                "uploadSettlementInfo[$tag] exception",
                e,
            )
            false
        }
    }

    suspend fun uploadFromResponse(
        response: GlobalAidlResponse?,
        aidlPackage: String?,
        source: String,
    ) {
        // A null response or a null batchDetailInfo still produces an upload, with every summary
        // field null and an empty list.
        val detailInfo = response?.batchDetailInfo
            ?: run {
                AppLogger.warnLogTagged(
                    "SettlementUpload",
                    "batchDetailInfo is null, upload with empty summary/list",
                )
                null
            }

        val summary = detailInfo?.summary
        val summaryDto = SettlementSummaryDto(
            mid = summary?.mid,
            tid = summary?.tid,
            batchId = summary?.batchId,
            currencyCode = summary?.currencyCode,
            debitTotalCount = summary?.debitTotalCount,
            debitTotalAmount = summary?.debitTotalAmount,
            creditTotalCount = summary?.creditTotalCount,
            creditTotalAmount = summary?.creditTotalAmount,
            settleStatus = summary?.settleStatus,
        )

        val settlementItemList = detailInfo?.settlementList
        val list: List<SettlementItemDto> =
            if (detailInfo == null || settlementItemList == null) {
                emptyList()
            } else {
                settlementItemList.map { item ->
                    SettlementItemDto(
                        amount = item.amount,
                        transId = item.transId,
                        tranTime = item.tranTime,
                        transType = item.transType,
                        cardType = item.cardType,
                    )
                }
            }
        // A blank argument such as "  " trims to empty and falls back to the stored aidlPackage,
        // then to an empty string.
        val resolvedAidlPackage = aidlPackage?.trim()?.ifEmpty { null }
            ?: MMKVHelper.getInstance().aidlPackage
            ?: ""
        val sn = MMKVHelper.getSN()
        // The body is serialized once, so the retry sends the identical JSON.
        val json = GsonUtils.getInstance().toJson(
            SettlementUploadReq(
                sn = sn,
                packageName = resolvedAidlPackage,
                summary = summaryDto,
                settlementList = list,
            ),
        )

        if (uploadSettlement(json, "first", source)) return

        AppLogger.warnLogTagged(
            "SettlementUpload",
            "uploadSettlementInfo[$source] failed, retry once after 300s",
        )
        // 300000 ms is 300 seconds. Only one retry is made, and if it fails too, the failure is
        // logged, not thrown.
        delay(300000L)
        if (!uploadSettlement(json, "retry", source)) {
            AppLogger.errorLogTagged(
                "uploadSettlementInfo[$source] retry still failed",
                "SettlementUpload",
            )
        }
    }
}
