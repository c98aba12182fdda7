/*
 * Wraps a single posSn string as an immutable value with data-class equality.
 */
package com.brarovik.opc.bean

data class SenseTimeAuthInfo(
    val posSn: String
)
