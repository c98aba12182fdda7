/*
 * A payload holding one required flag, cancelled, with no default.
 */
package com.brarovik.opc.serial.bean

data class CancelRespContent(val cancelled: Boolean)
