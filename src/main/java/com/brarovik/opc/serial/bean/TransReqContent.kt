/*
 * Holds one transaction request as a mutable data class whose integer fields default to zero and
 * text fields to null, so a caller can create it empty and set only the fields a given request
 * uses.
 */
package com.brarovik.opc.serial.bean

/**
 * All thirteen properties are vars in the primary constructor, so the generated equals, hashCode,
 * toString and copy include every one of them.
 */
data class TransReqContent(
        /**
         * 交易类型
         */
        var TransType: Int = 0,
        /**
         * 最小单位商品代号
         */
        var TransIndexCode: String?=null,
        /**
         * 交易金额
         */
        var TransAmount: String?=null,
        /**
         * 货币代码
         */
        var CurrencyCode: Int=0,
        /**
         * 请求交易日期
         */
        var ReqTransDate: String?=null,
        /**
         * 请求交易时间
         */
        var ReqTransTime: String?=null,
        /**
         * 原交易计数
         */
        var OriTransId: String?=null,
        /**
         * 原检索参考号
         */
        var OriRrn: String?=null,
        var EnableReceipt: Int=0,
        var AppendingReceiptInfo: String?=null,
        /**
         * 判断是否需要跳过确认阶段
         */
        var SkipConfirmProcedure: Int=0,
        var SkipUI: Int=0,
        /**
         * 附加信息
         */
        var AdditionalInfo: String?=null
)
