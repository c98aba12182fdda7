/*
 * Carries an access key, a Long timestamp and a signature together as one value.
 */
package com.brarovik.opc.bean

data class SenseTimeAccessTokenRequest(
    val accessKey: String,
    val timestamp: Long,
    val signature: String
)
