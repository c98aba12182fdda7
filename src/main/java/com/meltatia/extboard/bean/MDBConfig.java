/*
 * Holds four MDB integer settings (scale factor, decimal places, level, currency code) and carries
 * them across Android Parcel boundaries.
 */
package com.meltatia.extboard.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MDBConfig implements Parcelable {
    public int scaleFactor;
    public int decimalPlace;
    public int level;
    public int currencyCode;

    public MDBConfig() {

    }

    /**
     * Reads level, decimalPlace, scaleFactor, currencyCode in the same order writeToParcel writes
     * them, which differs from declaration order; changing one side alone misassigns the values.
     */
    public MDBConfig(Parcel in) {
        level = in.readInt();
        decimalPlace = in.readInt();
        scaleFactor = in.readInt();
        currencyCode = in.readInt();

    }

    public static final Creator<MDBConfig> CREATOR = new Creator<MDBConfig>() {
        @Override
        public MDBConfig createFromParcel(Parcel in) {
            return new MDBConfig(in);
        }

        @Override
        public MDBConfig[] newArray(int size) {
            return new MDBConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeInt(decimalPlace);
        dest.writeInt(scaleFactor);
        dest.writeInt(currencyCode);
    }
}
