/*
 * A busy-reply payload whose defaults describe a transaction in progress: TransResult false,
 * RespCode FF. The nullable device-state fields stay null unless set.
 */
package com.brarovik.opc.serial.bean

data class BusyRespContent(
    val TransIndexCode: String?,
    val busy: Boolean,
    val TransResult: Boolean = false,
    val RespCode: String = "FF",
    val RespDesc: String = "In transaction",
    val LastPosInfoResponse: LastPosInfoResponse? = null,
    val PosNetworkAvailable: Boolean? = null,
    val PaymentConfigured: Boolean? = null,
    val PaymentAppInstalled: Boolean? = null,
    val PosStatus: String? = null,
    val IsScreenRotate180: Boolean? = null,

    )
