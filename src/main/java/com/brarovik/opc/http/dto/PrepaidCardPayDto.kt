/*
 * Holds the fields of a prepaid card payment record as one immutable value with no logic of its
 * own; every property is nullable and defaults to null, so an instance can be built from any
 * subset of fields, even none.
 */
package com.brarovik.opc.http.dto

/**
 * Being a data class, it gets equals, hashCode, toString and copy generated over all constructor
 * properties, so records with matching fields compare equal.
 */
data class PrepaidCardPayDto(
    val checkoutId: String? = null,
    val transIndexCode: String? = null,
    val paywizardId: String? = null,
    val mid: String? = null,
    val sn: String? = null,
    val transType: String? = null,
    val tranAmount: Long? = null,
    val currency: String? = null,
    val tranTime: String? = null,
    val transDate: String? = null,
    val transTime: String? = null,
    val respCode: String? = null,
    val respDesc: String? = null,
    val transResult: Int? = null,
    val cardNo: String? = null,
    val cardUniqueId: String? = null,
    val cardBrand: String? = null,
    val tranScheme: String? = null,
    val entryMode: Int? = null,
    val approvalCode: String? = null,
    val authCode: String? = null,
    val rrn: String? = null,
    val traceNum: String? = null,
    val transId: String? = null,
    val oriTransIndexCode: String? = null,
    val oriTransId: String? = null,
    val oriRrn: String? = null,
    val balance: Long? = null,
    val availableBalance: Long? = null,
    val frozenBalance: Long? = null,
    val cardHolderName: String? = null,
    val chipUid: String? = null
)
