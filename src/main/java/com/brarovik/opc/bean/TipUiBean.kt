/*
 * Pairs a tip value, percentage or amount, with an optional description.
 */
package com.brarovik.opc.bean

data class TipUiBean(val percentOrAmount: Long, val desc: String? = null) {

}
