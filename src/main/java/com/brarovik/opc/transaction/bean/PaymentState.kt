/*
 * Pairs an optional display message with an integer payment state, coded by the companion's
 * constants.
 */
package com.brarovik.opc.transaction.bean

data class PaymentState(val displayMsg: String?, val state: Int) {
    companion object {
        const val STATE_UNKNOWN = 0
        const val STATE_CONNECTED = 1
        const val STATE_DISCONNECTED = 2
        const val STATE_EXECUTING = 3
        const val STATE_INITIAL = 4
    }
}
