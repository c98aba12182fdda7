package com.brarovik.opc.transaction.bean

/**
 * The TPTP service's answer to an AidlPayRequest (ICloudPay transaction 3), read from its JSON.
 * Field names are capitalized as in AidlPayRequest; every field may be absent.
 */
class AidlPayResult(
    var RespCode: String? = null,
    var RespDesc: String? = null,
    var TransIndexCode: String? = null,
    var TransAmount: String? = null,
    var TransDate: String? = null,
    var TransTime: String? = null,
    var CardNum: String? = null,
    var Expiry: String? = null,
    var EntryMode: Byte = 0,
    var CardBrand: String? = null,
    var CardHolderName: String? = null,
    var TID: String? = null,
    var MID: String? = null,
    var ReferCode: String? = null,
    var AuthCode: String? = null,
    var APPLAB: String? = null,
    var AID: String? = null,
    var TC: String? = null,
    var TVR: String? = null,
    var TSI: String? = null,
    var ATC: String? = null,
)
