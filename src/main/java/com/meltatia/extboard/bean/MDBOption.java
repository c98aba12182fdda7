/*
 * Holds five MDB feature switches as a Parcelable, sent as 0/1 integers in a fixed order that the
 * Parcel constructor and writeToParcel must share.
 */
package com.meltatia.extboard.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MDBOption implements Parcelable {
    public boolean enableAlwaysIdle;

    public MDBOption() {
    }

    public MDBOption(Parcel in) {
        // Any nonzero int reads back as true, and the five reads follow writeToParcel's order:
        // always-idle, expanded currency, remote vend, basket partial refund, negative vend.
        enableAlwaysIdle = in.readInt() != 0;
        enableExpandedCurrency = in.readInt() != 0;
        enableRemoteVend = in.readInt() != 0;
        enableBasketPartialRefund = in.readInt() != 0;
        enableNegativeVend = in.readInt() != 0;
    }

    public static final Creator<MDBOption> CREATOR = new Creator<MDBOption>() {
        @Override
        public MDBOption createFromParcel(Parcel in) {
            return new MDBOption(in);
        }

        @Override
        public MDBOption[] newArray(int size) {
            return new MDBOption[size];
        }
    };

    /**
     * These four flags, although declared after CREATOR, are the second through fifth values in
     * the parcel sequence.
     */
    public boolean enableExpandedCurrency;

    public boolean enableRemoteVend;

    public boolean enableBasketPartialRefund;

    public boolean enableNegativeVend;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(enableAlwaysIdle ? 1 : 0);
        dest.writeInt(enableExpandedCurrency ? 1 : 0);
        dest.writeInt(enableRemoteVend ? 1 : 0);
        dest.writeInt(enableBasketPartialRefund ? 1 : 0);
        dest.writeInt(enableNegativeVend ? 1 : 0);
    }
}
