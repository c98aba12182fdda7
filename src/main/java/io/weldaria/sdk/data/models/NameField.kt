/*
 * Pairs a localized name with an id of any non-null type T, for both kotlinx serialization and
 * Parcels.
 */
package io.weldaria.sdk.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class NameField<T : Any>(
    val name: LocalizationField,
    val id: T
) : Parcelable
