/*
 * A Parcelable line item of an order where every field may be null, and the nullable count is
 * written after a presence flag.
 */
package com.brarovik.opc.bean

import android.os.Parcel
import android.os.Parcelable

data class SenseTimeOrderGoods(
    val goodsUuid: String?,
    val goodsName: String?,
    val price: String?,
    val count: Int?,
    val imageUrl: String?
): Parcelable {
    override fun describeContents(): Int  = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(goodsUuid)
            writeString(goodsName)
            writeString(price)
            // A flag of 0 means null and 1 means a count follows; for example, count 3 writes 1
            // then 3, while null writes just 0.
            if (count == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(count)
            }
            writeString(imageUrl)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SenseTimeOrderGoods> = object : Parcelable.Creator<SenseTimeOrderGoods> {

            override fun createFromParcel(parcel: Parcel): SenseTimeOrderGoods = with(parcel) {
                // Reads the flag before the count, so the field order must match writeToParcel
                // exactly.
                SenseTimeOrderGoods(
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else readInt(),
                    readString()
                )
            }

            override fun newArray(size: Int): Array<SenseTimeOrderGoods?> = arrayOfNulls(size)
        }
    }
}
