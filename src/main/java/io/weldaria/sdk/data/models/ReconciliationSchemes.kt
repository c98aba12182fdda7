/*
 * Holds a labelled name and two debit/credit/total detail groups, one under pos and one under
 * host. kotlinx.serialization reads it from JSON, and the Parcelable methods pass it between
 * Android components. writeToParcel writes name, pos and host in that order, and Creator reads
 * them back in the same order, so the two methods must change together.
 */
package io.weldaria.sdk.data.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ReconciliationSchemes(
    @SerialName("name")
    val name: LabelField<String>,
    @SerialName("pos")
    val pos: ReconciliationSchemesDetails,
    @SerialName("host")
    val host: ReconciliationSchemesDetails
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nested values write no tags or lengths, so the order of these calls alone marks where
        // each value ends.
        name.writeToParcel(parcel, flags)
        pos.writeToParcel(parcel, flags)
        host.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReconciliationSchemes> = Creator()
    }

    class Creator : Parcelable.Creator<ReconciliationSchemes> {
        override fun createFromParcel(parcel: Parcel): ReconciliationSchemes {
            @Suppress("UNCHECKED_CAST")
            val name = LabelField.CREATOR.createFromParcel(parcel) as LabelField<String>
            val pos = ReconciliationSchemesDetails.CREATOR.createFromParcel(parcel)
            val host = ReconciliationSchemesDetails.CREATOR.createFromParcel(parcel)
            return ReconciliationSchemes(name, pos, host)
        }

        override fun newArray(size: Int): Array<ReconciliationSchemes?> {
            return arrayOfNulls(size)
        }
    }
}
