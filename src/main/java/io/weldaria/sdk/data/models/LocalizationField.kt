/*
 * Holds an Arabic and an English string, both empty by default. It can be serialized with
 * kotlinx.serialization or written to a Parcel as two strings, arabic first.
 */
package io.weldaria.sdk.data.models

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class LocalizationField(
    val arabic: String = "",
    val english: String = "",
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(arabic)
        parcel.writeString(english)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalizationField> = Creator()
    }

    class Creator : Parcelable.Creator<LocalizationField> {
        /**
         * Reads arabic and then english, in the order writeToParcel wrote them. A null string in
         * the parcel makes !! throw.
         */
        override fun createFromParcel(parcel: Parcel): LocalizationField {
            return LocalizationField(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LocalizationField?> {
            return arrayOfNulls(size)
        }
    }
}
