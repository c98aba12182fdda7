/*
 * Carries a merchant's id, category code and localized name and address; kotlinx-serializable and
 * Android-parcelable.
 */
package io.weldaria.sdk.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Merchant(
    val id: String,
    val name: LocalizationField,
    val address: LocalizationField,
    val category_code: String
) : Parcelable
