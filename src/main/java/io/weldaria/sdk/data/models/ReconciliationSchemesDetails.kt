/*
 * Groups three reconciliation label fields, debit, credit and total, read from JSON keys of the
 * same names and parcelled for Android. ReconciliationSchemes holds two of these and calls this
 * CREATOR directly while reading its own parcel. Reads must therefore consume exactly what
 * writeToParcel wrote, or every later field in the outer object shifts.
 */
package io.weldaria.sdk.data.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ReconciliationSchemesDetails(
    @SerialName("debit")
    val debit: ReconciliationLabelField,
    @SerialName("credit")
    val credit: ReconciliationLabelField,
    @SerialName("total")
    val total: ReconciliationLabelField
) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing in the order debit, credit, total must match createFromParcel, since swapping
        // lines would silently assign values to the wrong fields.
        debit.writeToParcel(parcel, flags)
        credit.writeToParcel(parcel, flags)
        total.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReconciliationSchemesDetails> = Creator()
    }

    class Creator : Parcelable.Creator<ReconciliationSchemesDetails> {
        override fun createFromParcel(parcel: Parcel): ReconciliationSchemesDetails {
            val debit = ReconciliationLabelField.CREATOR.createFromParcel(parcel)
            val credit = ReconciliationLabelField.CREATOR.createFromParcel(parcel)
            val total = ReconciliationLabelField.CREATOR.createFromParcel(parcel)
            return ReconciliationSchemesDetails(debit, credit, total)
        }

        /**
         * Returns a null-filled array of the requested size, as Parcelable.Creator requires for
         * reading typed arrays.
         */
        override fun newArray(size: Int): Array<ReconciliationSchemesDetails?> {
            return arrayOfNulls(size)
        }
    }
}
