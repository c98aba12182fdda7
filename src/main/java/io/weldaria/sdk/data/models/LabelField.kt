/*
 * Pairs a localized label with a non-null value of any type, and makes the pair Parcelable. The
 * label's strings are written first, followed by the value.
 */
package io.weldaria.sdk.data.models

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class LabelField<T : Any>(
    val label: LocalizationField,
    val value: T
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        label.writeToParcel(parcel, flags)
        // Parcel.writeValue accepts only types that Parcel supports. createFromParcel reads the
        // label before the value, so the two methods must keep the same order.
        parcel.writeValue(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LabelField<*>> = Creator()
    }

    class Creator : Parcelable.Creator<LabelField<*>> {
        /**
         * A null value read back from the parcel throws a NullPointerException at the !! check.
         */
        override fun createFromParcel(parcel: Parcel): LabelField<*> {
            return LabelField(
                LocalizationField.CREATOR.createFromParcel(parcel),
                parcel.readValue(LabelField::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<LabelField<*>?> {
            return arrayOfNulls(size)
        }
    }
}
