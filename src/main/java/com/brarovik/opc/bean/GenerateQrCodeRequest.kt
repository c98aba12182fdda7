/*
 * Holds the inputs for generating a QR code; deviceId follows the four null-defaulted fields, so
 * skipping those needs named arguments.
 */
package com.brarovik.opc.bean

data class GenerateQrCodeRequest(
    val clientId: String,
    val transIndexCode: String,
    val payChannel: String,
    val amount: String,
    val currency: String,
    val exchangeCurrency: String? = null,
    val documentNumber: String? = null,
    val socialName: String? = null,
    val dynamicPixExpiresAt: String? = null,
    val deviceId: String
)
