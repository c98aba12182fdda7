/*
 * Holds an access token plus two expiry values, both typed as String.
 */
package com.brarovik.opc.bean

data class SenseTimeAccessTokenResponse(
    val accessToken: String,
    val expiresIn: String,
    val expiresAt: String
)
