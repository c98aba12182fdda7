package com.meltatia.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which key of the PIN pad to use: its type (master, session, DUKPT ...), the master key's id,
 * the key's id and the algorithm.
 */
public class KeyInfo implements Parcelable {
    public int keyType;
    public int masterKeyID;
    public int keyID;
    public int algorithm;

    public KeyInfo(int keyType, int masterKeyID, int keyID, int algorithm) {
        this.keyType = keyType;
        this.masterKeyID = masterKeyID;
        this.keyID = keyID;
        this.algorithm = algorithm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(keyType);
        dest.writeInt(masterKeyID);
        dest.writeInt(keyID);
        dest.writeInt(algorithm);
    }

    public static final Creator<KeyInfo> CREATOR = new Creator<KeyInfo>() {
        @Override
        public KeyInfo createFromParcel(Parcel in) {
            return new KeyInfo(in.readInt(), in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public KeyInfo[] newArray(int size) {
            return new KeyInfo[size];
        }
    };
}
