package com.brarovik.opc.http.dto

/**
 * Fields from oriTransIndexCode onward default to null, so callers may omit them; amount and
 * terminalDateTime are Long values.
 */
data class PrepaidCardPayReq(
    val mid :String,
    val amount :Long,// 総額
    val currency :String,// 通貨
    val transType :String,// 取引種別
    val cardUniqueId: String,// ICチップ内にあるユニークID
    val transIndexCode :String,// 取引INDEX
    val terminalDateTime :Long,// ユーザの端末日時
    val terminalTimezone :String,// ユーザの端末時間帯
    val oriTransIndexCode :String? = null,// 取消/返品する取引INDEX
    val oriTransId :String? = null,// 取消/返品するTransId
    val oriRrn :String? = null,// 取消/返品するRRN
    val traceNum :String? = null,// ローカルの監査トレースナンバー SN
    val callerName :String? = null,// API呼び出しアプリ名
)
