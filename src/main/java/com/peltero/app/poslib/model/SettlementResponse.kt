/*
 * Immutable, Java-serializable record of a settlement result whose fields are all non-null
 * strings.
 */
package com.peltero.app.poslib.model

import java.io.Serializable

data class SettlementResponse(
    val batches: String,
    val createByName: String,
    val posMessageId: String,
    val createdAt: String,
    val updatedAt: String
) : Serializable
