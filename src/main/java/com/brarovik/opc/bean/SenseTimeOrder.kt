/*
 * Carries an order between Android components as a Parcelable. Money and time values are kept as
 * strings, and the goods list is written after its size.
 */
package com.brarovik.opc.bean

import android.os.Parcel
import android.os.Parcelable

data class SenseTimeOrder(
    val uuid: String,
    val orderCode: String,
    val totalMoney: String,
    val actualMoney: String,
    val activityMoney: String,
    val currency: String,
    val orderTime: String,
    val goodsInfoList: List<SenseTimeOrderGoods>
): Parcelable {
    override fun describeContents(): Int  = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(uuid)
            writeString(orderCode)
            writeString(totalMoney)
            writeString(actualMoney)
            writeString(activityMoney)
            writeString(currency)
            writeString(orderTime)
            // The size lets createFromParcel rebuild a list of exactly that many goods, so reads
            // must mirror this write order field by field.
            writeInt(goodsInfoList.size)
            goodsInfoList.forEach {
                // Each goods item writes straight into the same parcel, with nothing marking where
                // one item ends.
                it.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SenseTimeOrder> = object : Parcelable.Creator<SenseTimeOrder> {

            override fun createFromParcel(parcel: Parcel): SenseTimeOrder = with(parcel) {
                // Fields are read in the order writeToParcel wrote them, and the !! assertions
                // throw if any string comes back null.
                SenseTimeOrder(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    List(readInt()) { SenseTimeOrderGoods.CREATOR.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<SenseTimeOrder?> = arrayOfNulls(size)
        }
    }
}
