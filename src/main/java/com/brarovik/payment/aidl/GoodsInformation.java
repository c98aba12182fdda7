/*
 * Carries one order line as four strings (number, info, quantity, unit price) and flattens them
 * into an Android Parcel so the line can cross a process boundary. writeToParcel and the Parcel
 * constructor must agree on field order, and the static CREATOR rebuilds instances on the
 * receiving side.
 */
package com.brarovik.payment.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsInformation implements Parcelable {

    private String OrderNum;
    private String OrderInfo;
    private String OrderQuantity;
    private String OrderUnitPrice;

    public GoodsInformation(String orderNum, String orderInfo, String orderQuantity, String orderUnitPrice) {
        OrderNum = orderNum;
        OrderInfo = orderInfo;
        OrderQuantity = orderQuantity;
        OrderUnitPrice = orderUnitPrice;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing the order on only
     * one side shifts every value; for example, swapping the first two reads would put the order
     * number into OrderInfo.
     */
    public GoodsInformation(Parcel in) {
        OrderNum = in.readString();
        OrderInfo = in.readString();
        OrderQuantity = in.readString();
        OrderUnitPrice = in.readString();
    }

    public String getOrderInfo()
    {
        return OrderInfo;
    }
    public String getOrderNum()
    {
        return OrderNum;
    }
    public String getOrderQuantity()
    {
        return OrderQuantity;
    }
    public String getOrderUnitPrice()
    {
        return OrderUnitPrice;
    }
    public void setOrderInfo(String OrderInfo)
    {
        this.OrderInfo = OrderInfo;
    }
    public void setOrderNum(String OrderNum)
    {
        this.OrderNum = OrderNum;
    }
    public void setOrderQuantity(String OrderQuantity)
    {
        this.OrderQuantity = OrderQuantity;
    }
    public void setOrderUnitPrice(String OrderUnitPrice)
    {
        this.OrderUnitPrice = OrderUnitPrice;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the strings in the same sequence the Parcel constructor reads them, and ignores
     * flags. Null fields survive the round trip because Parcel stores a null marker for strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(OrderNum);
        dest.writeString(OrderInfo);
        dest.writeString(OrderQuantity);
        dest.writeString(OrderUnitPrice);
    }

    @Override
    public String toString() {
        return "GoodsInformation{" +
                "OrderNum='" + OrderNum + '\'' +
                ", OrderInfo='" + OrderInfo + '\'' +
                ", OrderQuantity='" + OrderQuantity + '\'' +
                ", OrderUnitPrice='" + OrderUnitPrice + '\'' +
                '}';
    }

    // Shared creator; the index selects which parcelable type it builds
    public static final Parcelable.Creator<GoodsInformation> CREATOR = new PaymentParcelableCreator(3);
}
