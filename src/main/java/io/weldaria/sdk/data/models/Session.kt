/*
 * Models a session that kotlinx.serialization decodes from JSON and that Parcelize lets Android
 * components pass as a Parcelable.
 */
package io.weldaria.sdk.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only reference_id and transaction may be null; no field has a default, so decoding needs every
 * key.
 */
@Serializable
@Parcelize
data class Session(
    val id: String,
    val status: String,
    val type: String,
    val client_id: String,
    val amount: String,
    val expired_at: String,
    val reference_id: String?,
    val created_at: String,
    val updated_at: String,
    val transaction: Transaction?
) : Parcelable
