package com.peltero.app.poslib.model

import java.io.Serializable

/**
 * The QR payment method a Sale asks for, sent as its code.
 */
data class QRPaymentMethods(val code: String) : Serializable
