package com.brarovik.opc.transaction.bean

/**
 * Immutable response holder; equality, hashCode and copy cover all three non-null strings.
 */
data class PaxEcrResp(val respCode: String,val respInfo: String,val respDesc: String) {
}
