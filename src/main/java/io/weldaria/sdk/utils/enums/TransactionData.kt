/*
 * Holds transaction receipts, a new-transaction flag and a network type, and can travel through
 * both kotlinx serialization and Android Parcels. writeToParcel and createFromParcel must agree on
 * field order and on the int presence markers that encode each nullable field.
 */
package io.weldaria.sdk.utils.enums

import android.os.Parcel
import android.os.Parcelable

import io.weldaria.sdk.data.models.TransactionReceipt

import kotlinx.serialization.Serializable

/**
 * The networkType default is the text "null", not a null reference, so an omitted value stays
 * non-null.
 */
@Serializable
data class TransactionData(
    val receipts: List<TransactionReceipt>?,
    val isNewTransaction: Boolean?,
    val networkType: String? = "null"
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionData> = object : Parcelable.Creator<TransactionData> {
            override fun createFromParcel(parcel: Parcel): TransactionData {
                // A presence int comes first, and 0 means null; otherwise a count follows, then
                // that many receipts, e.g. 1, 2, receipt, receipt.
                val receipts = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<TransactionReceipt>(size).apply {
                        repeat(size) { add(TransactionReceipt.CREATOR.createFromParcel(parcel)) }
                    }
                } else null

                // A nullable Boolean uses two ints, a presence marker then 1 for true or 0 for
                // false; a lone 0 yields null.
                val isNewTransaction = if (parcel.readInt() != 0) {
                    parcel.readInt() != 0
                } else null

                return TransactionData(
                    receipts = receipts,
                    isNewTransaction = isNewTransaction,
                    networkType = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<TransactionData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (receipts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(receipts.size)
            // Receipts are written back to back, so TransactionReceipt.CREATOR must read exactly
            // what each one writes.
            receipts.forEach { it.writeToParcel(parcel, flags) }
        }

        if (isNewTransaction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isNewTransaction) 1 else 0)
        }

        parcel.writeString(networkType)
    }
}
