/*
 * Holds one MDB event (type, result, amount, item and item count) as a Parcelable, with integer
 * constants for the event types; both constructors and writeToParcel share one fixed field order.
 */
package com.meltatia.extboard.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MDBEvent implements Parcelable {

    public static final int TYPE_BEGIN_SESSION = 1;
    public static final int TYPE_REMOTE_VEND = 2;
    public static final int TYPE_VEND_REQUEST = 3;
    public static final int TYPE_VEND_APPROVED = 4;
    public static final int TYPE_VEND_DENIED = 5;
    public static final int TYPE_VEND_CANCEL = 6;
    public static final int TYPE_VEND_SUCCESS = 7;
    public static final int TYPE_VEND_FAILURE = 8;
    public static final int TYPE_VEND_CASHSALE = 9;
    public static final int TYPE_NEGATIVE_VEND = 10;
    public static final int TYPE_SEL_DENIED = 11;
    public static final int TYPE_REVALUE = 12;
    /**
     * Equals the default eventType of 0, so a freshly constructed event reads as this type until
     * eventType is set.
     */
    public static final int TYPE_TRANSACTION_START = 0;
    public int eventType = 0;
    public int eventResult = 0;
    /**
     * Kept as a float and parceled with writeFloat, so fractional amounts carry binary rounding;
     * for example 0.1 is not stored exactly.
     */
    public float eventAmount = 0.00f;
    public int eventItem = 0;
    public int eventItemCount = 0;

    public MDBEvent() {
    }

    /**
     * Reads the five fields in exactly the order writeToParcel writes them (int, int, float, int,
     * int); reordering either side shifts every following value.
     */
    public MDBEvent(Parcel in) {
        eventType = in.readInt();
        eventResult = in.readInt();
        eventAmount = in.readFloat();
        eventItem = in.readInt();
        eventItemCount = in.readInt();
    }

    public static final Creator<MDBEvent> CREATOR = new Creator<MDBEvent>() {
        @Override
        public MDBEvent createFromParcel(Parcel in) {
            return new MDBEvent(in);
        }

        @Override
        public MDBEvent[] newArray(int size) {
            return new MDBEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eventType);
        dest.writeInt(eventResult);
        dest.writeFloat(eventAmount);
        dest.writeInt(eventItem);
        dest.writeInt(eventItemCount);
    }
}
