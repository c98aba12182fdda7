/*
 * Pairs an order code with an email address in one immutable value.
 */
package com.brarovik.opc.bean

data class SenseTimeBindEmailRequest(
    val orderCode: String,
    val email: String
)
