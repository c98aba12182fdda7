/*
 * Turns a JSON request string into a GlobalAidlRequest, branches on its transType, and for
 * purchase, transaction query and reversal builds a flat command map that
 * IgPaymentService.processPayment sends on; its result is returned unchanged. GetPosInfo is
 * answered here without the processor. Rejected input produces a serialized GlobalAidlResponse
 * with transResult false and respCode "FF". The empty check runs before Gson parsing, so the
 * parser never sees a null or blank string.
 */
package app.batch

import app.keepalive.AppLogger
import app.keepalive.CurrencyRegistry
import com.brarovik.payment.aidl.GlobalAidlRequest
import com.brarovik.payment.aidl.GlobalAidlResponse
import com.brarovik.util.GsonUtils
import com.brarovik.util.StringUtil

/**
 * Global Request를 역직렬화만 하지 않고, 각 TransType별로 EDC 엔진(IG)이 이해할 수 있는
 * 페이로드 포맷(CMD=SALE 등)으로 변환하여 송신합니다.
 */
internal class GlobalRequestHandler(
    private val requestJson: String?,
    private val processor: IgPaymentService,
) {
    /**
     * 결제/취소/조회/포스정보 등 TransType별로 분기 처리 후 결과를 받아 Global JSON 포맷으로 반환
     */
    suspend fun handle(): String {
        AppLogger.debugLogTagged("IGPayment", "opc_ig request: $requestJson")

        // A null or empty request gets an error response with no transIndexCode, because nothing
        // was parsed to echo back.
        if (requestJson.isNullOrEmpty()) {
            val resp = GlobalAidlResponse().apply {
                transResult = false
                respCode = "FF"
                respDesc = "content is empty"
            }
            return GsonUtils.getInstance().toJson(resp)
        }

        val globalRequest: GlobalAidlRequest = GsonUtils.getInstance().fromJson(
            requestJson, GlobalAidlRequest::class.java
        )

        return when (globalRequest.transType) {
            GlobalAidlRequest.Purchase -> {
                // A missing amount becomes "" so that the isEmpty check below rejects it.
                val amount = globalRequest.transAmount ?: ""
                val cur = globalRequest.currencyCode
                // 숫자 통화 코드를 통화 단위로 변환하고, 변환할 수 없으면 원래 코드를 사용
                val currencyUnit = if (!StringUtil.isEmpty(cur)) {
                    // runCatching covers a non-numeric code, where toInt throws, and any failure
                    // inside findCurrency. For example, "abc" fails toInt and is then sent as
                    // "abc".
                    val resolved = runCatching { CurrencyRegistry.findCurrency(cur.toInt()) }
                        .getOrNull()
                        ?.symbol
                    // A null, empty or "unknown" symbol falls back to the raw currency code.
                    if (resolved.orEmpty().isNotEmpty() && resolved != "unknown") {
                        resolved
                    } else {
                        cur
                    }
                } else {
                    ""
                }
                // Without a client index code, the reference is "IG" followed by the current
                // millisecond clock, so two requests in the same millisecond get the same ECRREF.
                val refNo = globalRequest.transIndexCode ?: ("IG" + System.currentTimeMillis())

                // The return exits handle directly from inside the when. Only an index code sent
                // by the client is echoed, never the generated refNo.
                if (StringUtil.isEmpty(amount)) {
                    return GsonUtils.getInstance().toJson(GlobalAidlResponse().apply {
                        transResult = false
                        respCode = "FF"
                        respDesc = "TransAmount is empty"
                        globalRequest.transIndexCode?.let { this.transIndexCode = it }
                    })
                }

                // The amount is forwarded as the string received, with no numeric validation here.
                val payload = mapOf(
                    "CMD" to "SALE",
                    "AMT" to amount,
                    "CURRCODE" to currencyUnit,
                    "ECRREF" to refNo,
                    "TYPE" to "GET_QR"
                )

                // EDC 엔진 결과 받아서 반환
                processor.processPayment(payload, globalRequest)
            }

            GlobalAidlRequest.QueryTransaction -> {
                // The original transaction's index code takes priority, and the request's own code
                // is the fallback.
                val ecrRef = globalRequest.oriTransIndexCode ?: globalRequest.transIndexCode ?: ""
                if (StringUtil.isEmpty(ecrRef)) {
                    return GsonUtils.getInstance().toJson(GlobalAidlResponse().apply {
                        transResult = false
                        respCode = "FF"
                        respDesc = "ECRREF is required for QueryTransaction"
                        globalRequest.transIndexCode?.let { this.transIndexCode = it }
                    })
                }

                val payload = mapOf(
                    "CMD" to "MEMENQ",
                    "ECRREF" to ecrRef,
                    "TYPE" to "EDC"
                )

                // MEMENQ 결과 받아서 반환
                processor.processPayment(payload, globalRequest)
            }

            GlobalAidlRequest.Reversal -> {
                // The VOID command identifies the earlier transaction only by TRACE, which carries
                // oriTransId.
                val oriTransId = globalRequest.oriTransId ?: ""
                if (StringUtil.isEmpty(oriTransId)) {
                    return GsonUtils.getInstance().toJson(GlobalAidlResponse().apply {
                        transResult = false
                        respCode = "FF"
                        respDesc = "OriTransId is required for Reversal"
                        globalRequest.transIndexCode?.let { this.transIndexCode = it }
                    })
                }

                val payload = mapOf(
                    "CMD" to "VOID",
                    "TRACE" to oriTransId
                )

                // VOID 결과 받아서 반환
                processor.processPayment(payload, globalRequest)
            }

            // This response is built locally and the processor is not called. MID, TID and
            // merchant name are always empty strings.
            GlobalAidlRequest.GetPosInfo -> {
                val resp = GlobalAidlResponse().apply {
                    transResult = true
                    this.transType = GlobalAidlRequest.GetPosInfo
                    respCode = "00"
                    respDesc = "Success"
                    setMID("")
                    setTID("")
                    merchantName = ""
                }
                GsonUtils.getInstance().toJson(resp)
            }

            else -> {
                // This branch also catches a null transType, which appears in the text as "null".
                val respDesc = "Unsupported TransType: ${globalRequest.transType}"
                val transIdx = globalRequest.transIndexCode

                GsonUtils.getInstance().toJson(GlobalAidlResponse().apply {
                    this.transResult = false
                    this.respCode = "FF"
                    this.respDesc = respDesc
                    transIdx?.let { this.transIndexCode = it }
                })
            }
        }
    }
}
