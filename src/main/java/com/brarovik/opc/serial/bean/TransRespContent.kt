/*
 * Holds the fields of one transaction response in a single mutable Kotlin data class, whose
 * generated equals, hashCode, toString and copy cover every property.
 */
package com.brarovik.opc.serial.bean

/**
 * Every property has a default, so calling the constructor with no arguments gives TransResult
 * false, both currency codes 0 and every other field null; a stored false or 0 therefore looks the
 * same as a value that was never set.
 */
data class TransRespContent(
    var TransType: Int?=null,
    var TransIndexCode:String?=null,
    var TransResult:Boolean=false,
    var TransAmount:String?=null,
    var CurrencyCode:Int=0,
    var DccOriCurrencyCode:Int=0,
    var DccOriAmount:String?=null,
    var DccFee:String?=null,  // DCC fee
    var DccExchangeRate:String?=null, // DCC exchange rate
    var DccMarkUp:String?=null, // DCC mark-up
    var DccFooterText:String?=null,
    var EntryMode:Int?=null,
    var PaymentType:String?=null,
    var TransDate:String?=null,
    var TransTime:String?=null,
    var RespCode:String?=null,
    var RespDesc:String?=null,
    var MID:String?=null,
    var TID:String?=null,
    var MerchantName:String?=null,
    var MerchantAddress:String?=null,
    var Sequence:String?=null,
    var TransID:String?=null, // Transaction ID
    var InvoiceNum:String?=null,
    var RRN:String?=null,
    var AuthCode:String?=null,
    var OriTransId:String?=null,
    var OriRrn:String?=null,
    var CardNum:String?=null,
    var EmvAid:String?=null,
    var EmvAppName:String?=null,
    var EmvCryptogram:String?=null,
    var EmvTVR:String?=null, // TVR
)
